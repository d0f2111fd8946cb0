/*
 * Shows the main grid of preview images and, when a network is available, asks a remote server for
 * a short line-based instruction that decides which promotional action follows. The request runs
 * on a background thread, which reads up to eleven response lines and posts the parsed values in a
 * Message to MorroHndlr. Because MorroHndlr is created in onCreate, its handleMessage runs on the
 * main thread; it stores the values in fields and schedules one of the prepared Runnables by mode
 * number. Those Runnables read the fields when they run, so they see what handleMessage stored
 * just before posting them. Tapping a grid cell opens PreviewActivity at that position.
 */
package com.ralderix.lucky_block_minecraft_mod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.customtabs.CustomTabsIntent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class MainActivity extends Activity    {

    //Объявляем указатель на функциональность handleMessage для
    // его использования в потоке выборки и отображения данных с сайта
    Handler MorroHndlr;
    //Обьявляем переменные для хранения текста уведомления,
    //заголовка и ссылок на картинку и страницу
    String DMorroTxt, DMorroTtl, DMorroLn, URMorroIm, URMorroLn;
    //Статические для показа кастомных уведомлений
    public static String strngMorroInstLnk, strngMorroInstBtn, strngMorroInstMsg;
    /**
     * Mode tag for the stored notification. onCreate sets it to 0, and handleMessage sets it to 5
     * for server modes 5 and 25 and to 6 for modes 6 and 26. The three strings above are filled at
     * the same moment.
     */
    public static int intMorroInstMode;

    @Override
    public void onBackPressed() {
        // Gives the back press to the StartApp SDK first, then lets the activity handle it
        // normally.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    //Переход к просмотру выбранного превью
    private AdapterView.OnItemClickListener GridViewBigOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int Morropositiono, long id) {

            // The grid position goes as a String under "Morropos"; PreviewActivity parses it back
            // with Integer.parseInt and uses it as the starting page of its pager.
            final Intent MorroOtherIntento = new Intent(MainActivity.this, PreviewActivity.class);
            MorroOtherIntento.putExtra("Morropos", String.valueOf(Morropositiono));
            startActivity(MorroOtherIntento);
        }
    };

    // *************** MAIN ****************************
    @Override
    protected void onCreate(Bundle savedInstanceState)        {

        super.onCreate(savedInstanceState);

        // ************** РЕКЛАМА *********************
        StartAppSDK.init(this, getString(R.string.startappcodestr), true);
        // Turns on automatic interstitial ads with at least 19 seconds between them, after the SDK
        // was initialised with the app's key on the line above.
        StartAppAd.enableAutoInterstitial();
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences().setSecondsBetweenAds(19));

        setContentView(R.layout.activity_main);
        // фиксируем этой активити портретную ориентацию
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //по умолчанию для уведомления ставим сообщение о невозможности
        //получить информацию с сервера
        strngMorroInstLnk = "";
        // Defaults for the public static notification fields: the error message and back-button
        // text, no link and tag 0. They stay this way unless the server answers with mode 5, 6, 25
        // or 26.
        intMorroInstMode = 0;
        strngMorroInstMsg = getString(R.string.searchinginfoerror);
        strngMorroInstBtn = getString(R.string.searchingback);

        final GridView MorroGridView = findViewById(R.id.gridViewSuperMaino);
        //привязываемся к адаптеру, чтобы отобразить Мэин
        MorroGridView.setAdapter(new MorroImgoAdapter(this));
        //устанвливаем на нее листнер запуска Превью при нажатии
        MorroGridView.setOnItemClickListener(GridViewBigOnItemClickListener);

        // ************* ЗАПУСК ДИРЕКТ-линка **********************
        // открываем ссылку URMorroLn в Custom Tabs с белым тулбаром,
        // а если не вышло - обычным просмотрщиком
        final Runnable DispleoDirMorroNews = new Runnable() {
            @Override
            public void run() {
                // Tries a Custom Tab with a white toolbar, a URL bar that hides on scroll and no
                // title. Only ActivityNotFoundException falls through to a plain ACTION_VIEW
                // intent, and a failure there is ignored.
                try {
                    CustomTabsIntent.Builder MorroTabsBuildero = new CustomTabsIntent.Builder();
                    MorroTabsBuildero.setToolbarColor(Color.parseColor("#FFFFFF"));
                    MorroTabsBuildero.enableUrlBarHiding();
                    MorroTabsBuildero.setShowTitle(false);
                    CustomTabsIntent MorroTabsIntento = MorroTabsBuildero.build();
                    // URMorroLn is read when the Runnable runs, so it opens the value that
                    // handleMessage stored before posting it.
                    MorroTabsIntento.launchUrl(MainActivity.this, Uri.parse(URMorroLn));
                }
                catch (ActivityNotFoundException hrome) {
                    try {
                        Uri MorroAddrs = Uri.parse(URMorroLn);
                        Intent SeeMorroAddrs = new Intent(Intent.ACTION_VIEW, MorroAddrs);
                        startActivity(SeeMorroAddrs);
                    }
                    catch (Exception eee) {
                    }
                }
            }
        };

        // ************ ДИАЛОГ С ТЕКСТОМ ОТ СЕРВЕРА, ПО ОК ОТКРЫВАЕМ ССЫЛКУ DMorroLn ************
        final Runnable DispleoMorroD = new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder MorroBuilder;
                    // On API 21 and up the dialog uses the Material alert theme; older devices get
                    // the builder's default theme.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        MorroBuilder = new AlertDialog.Builder( MainActivity.this, android.R.style.Theme_Material_Dialog_Alert );
                    else
                        MorroBuilder = new AlertDialog.Builder(MainActivity.this);

                    // Back presses and outside taps cannot close this dialog, so only the OK
                    // button closes it.
                    MorroBuilder.setCancelable(false);
                    MorroBuilder
                            .setMessage(DMorroTxt)
                            .setTitle(DMorroTtl)
                            .setPositiveButton(
                                    android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            // OK opens DMorroLn with ACTION_VIEW. handleMessage
                                            // posts this dialog only when that link starts with
                                            // "mark". If no activity accepts the intent, the
                                            // exception is swallowed and the dialog just closes.
                                            Uri uri = Uri.parse(DMorroLn);
                                            Intent myMorroLink2Mrk = new Intent(
                                                    Intent.ACTION_VIEW, uri);
                                            try    {
                                                startActivity(myMorroLink2Mrk);
                                            } catch(Exception ee) {}
                                        }
                                    }).setIcon(android.R.drawable.ic_dialog_info)
                            .show();
                } catch (Exception e) {}
            }
        };

        // ************* ПОКАЗАТЬ ГРИД *********************
        final Runnable ShowMeMorroAllElems = new Runnable() {
            @Override
            public void run() {
                // Reveals the grid. It is posted with a delay when a server request starts; when
                // offline, onCreate sets the same visibility directly.
                MorroGridView.setVisibility(View.VISIBLE);
            }
        };

        // ************ ПОКАЗАТЬ ЭКРАН ИНФОРМАЦИИ  *************
        final Runnable DispleoMorroNews = new Runnable() {
            @Override
            public void run()    {
                //В любом случае перейдем в меню ИНФО, там решим что делать дальше
                final Intent DispleoMorroIntent = new Intent(MainActivity.this, InforroMorroActivity.class);
                // Hands both server URLs to InforroMorroActivity. That activity downloads the
                // "Morroui" image only if the string starts with http, and opens "Morroul" when
                // its image button is tapped.
                DispleoMorroIntent.putExtra("Morroul", URMorroLn);
                DispleoMorroIntent.putExtra("Morroui", URMorroIm);
                startActivity(DispleoMorroIntent);
            }
        };

        // ************ ОСНОВНАЯ ПРОЦЕДУРА ОТОБРАЖЕНИЯ ИНФОРМАЦИИ ПО РЕЗУЛ-ТАМ СКАЧКИ ****************
        MorroHndlr = new Handler()    {
            @Override
            public void handleMessage(Message Morromsg)    {
                // get data from msg
                Bundle MorroMsgBundleo = Morromsg.getData();
                // All six keys are always present, because the worker thread puts every value and
                // uses empty strings when the request fails. As a result, the startsWith checks
                // below never see null.
                DMorroLn = MorroMsgBundleo.getString("Morrodl");
                int MorroOnMode = MorroMsgBundleo.getInt("Morroonmode");
                DMorroTtl = MorroMsgBundleo.getString("Morrodt");
                DMorroTxt = MorroMsgBundleo.getString("Morrodx");
                URMorroIm = MorroMsgBundleo.getString("Morroui");
                URMorroLn = MorroMsgBundleo.getString("Morroul");

                //Вставка Директ-Линка
                if (MorroOnMode  == 2  & URMorroLn.startsWith("http"))    {
                    // Mode 2 opens the direct link after 75 ms, provided the link starts with
                    // http.
                    new Handler().postDelayed(DispleoDirMorroNews, 75);
                }

                // показываем экран ИНФО, а в режиме 1 повторяем показ еще трижды
                if ((MorroOnMode == 1 || MorroOnMode == 4) & URMorroLn.startsWith("http") )    {
                    // Modes 1 and 4 open the info screen after 252 ms. Mode 1 also schedules it
                    // again at 307184, 1194257 and 1941142 ms, which is about 5.1, 19.9 and 32.4
                    // minutes, each through a new main-thread Handler.
                    new Handler().postDelayed(DispleoMorroNews, 252);
                    if (MorroOnMode == 1)    {
                        new Handler().postDelayed(DispleoMorroNews, 307184);
                        new Handler().postDelayed(DispleoMorroNews, 1194257);
                        new Handler().postDelayed(DispleoMorroNews, 1941142);
                    }
                }

                // Если нужно отобразить показательное уведомление
                if (MorroOnMode == 3  &
                                    DMorroLn.startsWith("mark") )    {
                    // Mode 3 shows the server dialog after 251 ms, but only when the dialog link
                    // starts with "mark".
                    new Handler().postDelayed(DispleoMorroD, 251);
                }

                // ************* РЕЖИМ 25: ЗАПОМИНАЕМ УВЕДОМЛЕНИЕ И ОТКРЫВАЕМ ДИРЕКТ-ЛИНК
                if (MorroOnMode == 25  &
                                    URMorroLn.startsWith("http") &
                                    DMorroLn.startsWith("mark") )  {
                    // Mode 25 stores the text as the message, the title as the button text and the
                    // dialog link, with tag 5. It also opens the direct link after 75 ms. Both the
                    // direct link (http) and the dialog link ("mark") must match.
                    strngMorroInstMsg = DMorroTxt;
                    strngMorroInstBtn = DMorroTtl;
                    strngMorroInstLnk = DMorroLn;
                    intMorroInstMode = 5;
                    new Handler().postDelayed(DispleoDirMorroNews, 75);
                }

                // ************* РЕЖИМ 26: ЗАПОМИНАЕМ УВЕДОМЛЕНИЕ И ОТКРЫВАЕМ ДИРЕКТ-ЛИНК
                if (MorroOnMode == 26  &
                        URMorroLn.startsWith("http") &
                        DMorroLn.startsWith("http") )  {
                    // Mode 26 works like mode 25, but it requires an http dialog link and stores
                    // tag 6.
                    strngMorroInstMsg = DMorroTxt;
                    strngMorroInstBtn = DMorroTtl;
                    strngMorroInstLnk = DMorroLn;
                    intMorroInstMode = 6;
                    new Handler().postDelayed(DispleoDirMorroNews, 75);
                }

                // ************* РЕЖИМ 5
                if (MorroOnMode == 5 &
                                    DMorroLn.startsWith("mark")  )    {
                    // Modes 5 and 6 only store the notification and open nothing. Mode 5 requires
                    // a "mark" link and mode 6 an http link.
                    strngMorroInstMsg = DMorroTxt;
                    strngMorroInstBtn = DMorroTtl;
                    strngMorroInstLnk = DMorroLn;
                    intMorroInstMode = 5;

                }

                // ************* РЕЖИМ 6
                if (MorroOnMode == 6 &  DMorroLn.startsWith("http") ) {
                    // Any other mode, including 0 from an empty or failed response, matches no
                    // block and leaves all fields and statics as they were.
                    strngMorroInstMsg = DMorroTxt;
                    strngMorroInstBtn = DMorroTtl;
                    strngMorroInstLnk = DMorroLn;
                    intMorroInstMode = 6;
                }

            }
        };

        //****** ПРОЦЕДУРА ЗАПРОСА К СЕРВЕРУ И РАЗБОРА ЕГО ОТВЕТА ****
        final Runnable runnable = new Runnable()      {
            @Override
            public void run()       {
                //Главные переменные
                int MorroOnMode = 0;
                // Everything starts empty with mode 0, so even a failed request produces a
                // complete message, and that message triggers nothing.
                String MorroUim = "", Morroappistr =getString(R.string.superappcodestr);
                String MorroUln = "", MorroDTtl = "", MorroDTxt = "", MorroDLn = "";
                // Сообщение для нашего обработчика
                Message Morromsg = MorroHndlr.obtainMessage();
                //собираем размеры экрана и язык для запроса,
                //а ответ пакуем в бандл для обработчика
                Bundle MorroBundleo = new Bundle();
                DisplayMetrics MorroDispleoMetri = new DisplayMetrics();
                // The screen size in pixels and the default locale's language code are sent as
                // query parameters w, h and l, together with the app code from resources as i.
                getWindowManager().getDefaultDisplay().getMetrics(MorroDispleoMetri);
                int MorroScrnWW = MorroDispleoMetri.widthPixels;
                int MorroScrnHH = MorroDispleoMetri.heightPixels;
                String MorroUserLngg = Locale.getDefault().getLanguage();
                int MorroIndexo;

                try    {
                    URL url = new URL("https://server.example/d/?i=" + Morroappistr +
                            "&w=" + MorroScrnWW + "&l=" + MorroUserLngg + "&h=" + MorroScrnHH);
                    HttpURLConnection MorroUrloConnect=(HttpURLConnection)url.openConnection();
                    MorroUrloConnect.connect();
                    int Morroresponse=MorroUrloConnect.getResponseCode();
                    // Only HTTP 200 is read; any other status just disconnects. Any exception in
                    // this block, such as a network error or a non-numeric first line, is caught
                    // below and leaves the defaults.
                    if (Morroresponse==200)    {
                        MorroIndexo = 0;
                        try {
                            BufferedReader MorroBufReader=new BufferedReader(new InputStreamReader(MorroUrloConnect.getInputStream()));
                            // At most 11 lines are stored, in an array pre-filled with empty
                            // strings. A short response therefore leaves the missing slots as ""
                            // rather than null.
                            final int limit = 11;
                            final String[] MorroStrArray = new String[limit];
                            String MorroStrLine;
                            for (int i=0;i<limit;i++) {
                                MorroStrArray[i]="";
                            }
                            // The loop stops at end of stream or once 11 lines are stored. Because
                            // & evaluates both operands, readLine is still called once when the
                            // array is full, and that line is discarded.
                            while ((MorroIndexo< limit) & ((MorroStrLine=MorroBufReader.readLine())!=null))   {
                                MorroStrArray[MorroIndexo]=MorroStrLine;
                                MorroIndexo=MorroIndexo+1;
                            }
                            // разыменуем то, что нас интересует
                            MorroOnMode = Integer.parseInt(MorroStrArray[0]);
                            if (MorroOnMode != 0)    {
                                MorroUim = MorroStrArray[1];
                                MorroDTxt = MorroStrArray[4];
                                MorroDTtl = MorroStrArray[3];
                                MorroUln = MorroStrArray[2];
                                MorroDLn = MorroStrArray[5];
                            }
                        }
                        finally {
                            // The finally block disconnects even when reading or parseInt throws.
                            MorroUrloConnect.disconnect();
                        }
                    } else {
                        MorroUrloConnect.disconnect();
                    }
                }
                catch (Exception e)    {
                }

                // теперь закинем все глобальное от сервера в посылку для отправки
                MorroBundleo.putString("Morroui", MorroUim);
                MorroBundleo.putInt("Morroonmode",MorroOnMode);
                MorroBundleo.putString("Morroul", MorroUln);
                MorroBundleo.putString("Morrodt", MorroDTtl);
                MorroBundleo.putString("Morrodx", MorroDTxt);
                MorroBundleo.putString("Morrodl", MorroDLn);
                Morromsg.setData(MorroBundleo);
                // The message came from MorroHndlr.obtainMessage, so it is delivered to
                // handleMessage on the main thread. It is sent whether or not the request
                // succeeded.
                MorroHndlr.sendMessage(Morromsg);
            }
        };

        // ПРОВЕРКА - а подключены ли мы?
        ConnectivityManager MorroConnectioManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // запросим сведения об активном подключении
        NetworkInfo MorroactvNet = MorroConnectioManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; in that case the grid shows
        // at once and no request is made. Otherwise the grid appears after 1587 ms while the
        // request runs on its own thread.
        if (MorroactvNet != null)    {
            new Handler().postDelayed(ShowMeMorroAllElems, 1587);
            // если можно к сети подключиться - запрашиваем сервер в новом треде
            Thread Morrothreado = new Thread(runnable);
            //стартуем
            Morrothreado.start();
        }
        else {
            //иначе - нет подключения и покажем все и вся
            MorroGridView.setVisibility(View.VISIBLE);
        }

    }
}
