package com.ralderix.lucky_block_minecraft_mod;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Info screen opened by MainActivity with extras "Morroul" (page link) and "Morroui" (image link).
 * It shows the image as a button that opens the page link.
 */
public class InforroMorroActivity extends Activity  {

    //Объявляем глобальные переменные для ссылок Инфа-картинка и Инфа-ссылка на бренд-сайт
    String URMorroIm, URMorroLn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inforromorro);
        // фиксируем этой активити портретную ориентацию
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DispleoMorroInfo();
    }

    //Настраиваем кнопки и загружаем картинку информации из сети
    public void DispleoMorroInfo()    {

        // MainActivity always puts both keys, but their values come straight from the server
        // reply.
        URMorroLn = getIntent().getStringExtra("Morroul");
        URMorroIm = getIntent().getStringExtra("Morroui");

        //Получаем указатель на тег картинки кнопки для возврата в приложение ПРОСМОТР МОРРО
        ImageView MorroImgXorro = findViewById(R.id.imgViewMorroXorro);
        // Получаем указатель на кнопку-картинку для перехода в браузер из приложения ИНФОРМАЦИЯ О МОРРО
        final ImageButton MorroImgInfo = findViewById(R.id.imgButtonMorroInforro);

        // если юзер на кнопке тыкает, то переходом в его браузер с нужной веб-страницей
        MorroImgInfo.setOnClickListener(new View.OnClickListener() {
            // After any click the screen closes 5561 ms later, whether the link opened or not. The
            // fallback below may already have called finish() by then.
            public void onClick(View v)    {
                //Красим тулбар в белый цвет
                try    {
                    // Same white Custom Tabs setup as in MainActivity, but here any exception, not
                    // only a missing browser, falls through to a plain ACTION_VIEW intent.
                    CustomTabsIntent.Builder MorroTabsBuildero = new CustomTabsIntent.Builder();
                    MorroTabsBuildero.setToolbarColor(Color.parseColor("#FFFFFF"));
                    MorroTabsBuildero.enableUrlBarHiding();
                    MorroTabsBuildero.setShowTitle(false);
                    CustomTabsIntent MorroTabsIntento = MorroTabsBuildero.build();
                    MorroTabsIntento.launchUrl(InforroMorroActivity.this, Uri.parse(URMorroLn));
                }
                //Если не смогли так запустить, отобразим нужную ссылку
                //запуском простого регулярного просмотрщика
                catch (Exception e) {
                    // If even the plain viewer cannot start, the screen closes right away.
                    try {
                        Uri MorroAddreso = Uri.parse(URMorroLn);
                        Intent SeeMorroAddreso = new Intent(Intent.ACTION_VIEW, MorroAddreso);
                        startActivity(SeeMorroAddreso);
                    }
                    catch (Exception eee) {
                        //Если и обычной запускалкой не получилось, то просто закрываем Инфо и возвращаемся в Просмотр
                        finish();
                    }
                }

                // Через некоторое время закрываем активити
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }}, 5561  );

            }
        });

        // если юзер на кнопке тыкает, то возвращаемся в Просмотр
        MorroImgXorro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)    {
                // сделаем картинку невидимой
                MorroImgXorro.setVisibility(View.INVISIBLE);

                // закрываем инфо и возвращаемся в Просмотр
                finish();
            }
        });

        // Скачиваем посредством сайта "Инфа-картинку" и отображаем посредством нехитрых движений
        if (URMorroIm.startsWith("http"))
            new Thread(new Runnable() {
                // The download runs off the main thread. Every outcome posts back with
                // runOnUiThread, because views may only be changed on the UI thread.
                public void run() {
                    try {
                        URL url = new URL(URMorroIm);
                        HttpURLConnection MorroUrlConnectio = (HttpURLConnection)url.openConnection();
                        MorroUrlConnectio.connect();

                        // Only HTTP 200 decodes the body. Any other code shows the bundled
                        // morroinforro image instead.
                        if (MorroUrlConnectio.getResponseCode() == 200) {
                            try {
                                InputStream MorroInStreamo = new BufferedInputStream(MorroUrlConnectio.getInputStream());
                                final Bitmap MorroImgBitmapo = BitmapFactory.decodeStream(MorroInStreamo);
                                InforroMorroActivity.this.runOnUiThread(new Runnable() {
                                    public void run()   {
                                        //если все-таки скачалось - отображаем картинку
                                        MorroImgInfo.setImageBitmap(MorroImgBitmapo);
                                    }
                                });
                            }
                            finally {
                                // The connection is released whether decoding succeeds or throws.
                                // An exception here still reaches the outer catch, which sets the
                                // bundled image.
                                MorroUrlConnectio.disconnect();
                            }
                        }

                        else {
                            InforroMorroActivity.this.runOnUiThread(new Runnable() {
                                public void run()   {
                                    //Если не удалось - ставим нашу картинку
                                    MorroImgInfo.setImageDrawable(getResources().getDrawable(R.drawable.morroinforro));
                                }
                            });
                        }
                    }
                    catch (Exception e) {
                        InforroMorroActivity.this.runOnUiThread(new Runnable() {
                            public void run()   {
                                //Если и исключение пошло - ставим нашу картинку
                                MorroImgInfo.setImageDrawable(getResources().getDrawable(R.drawable.morroinforro));
                            }
                        });
                    }
                }
            }).start();
        else
            //если строка скачки не начиналась с http, то ставим сразу нашу картинку
            MorroImgInfo.setImageDrawable(getResources().getDrawable(R.drawable.morroinforro));
    }
}
