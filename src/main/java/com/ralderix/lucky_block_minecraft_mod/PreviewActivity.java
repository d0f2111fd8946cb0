package com.ralderix.lucky_block_minecraft_mod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;

/**
 * Swipeable pager over the files in assets/preview, starting at the page passed as "Morropos". Its
 * button opens StepsActivity.
 */
public class PreviewActivity extends Activity    {


    // ****** ОПРЕДЕЛЯЕМ ГЛОБАЛЬНЫЕ ПЕРМЕННЫЕ ДЛЯ ПОСЛЕДУЮЩЕГО ПРИМЕНЕНИЯ ************
    //
    // Создадим ViewPager для возможности пролистывания
    // сразу всех Preview-картинок, который, отчасти, дублирует возможности первоначального Grid
    ViewPager MorroViewPagero;
    //
    // Нам нужно будет знать как кол-во файлов в папке с преьюшками, так и их имена
    String[] PreviewFileList;
    int CountPreviewFiles;
    // ************************************************************************


    @Override
    public void onBackPressed() {
        // As in MainActivity, the ad SDK gets the back press first.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    // ************************** МЭЙН ***********************************************
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // фиксируем этой активити портретную ориентацию
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final Button MorroButtonoToActivate = findViewById(R.id.buttono_installo);

        MorroButtonoToActivate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                //переходим в ШАГИ
                Intent DispleoStepsIntent = new Intent(PreviewActivity.this, StepsActivity.class);
                startActivity(DispleoStepsIntent);

            }
        });

        // нужно узнать НОМЕР Preview, с которого начнем просмотр всех
        int MorroInitialePositiono = Integer.parseInt(getIntent().getStringExtra("Morropos"));

        // просканируем папку с нашими картинками,
        // для этого берем ресурс приложения и управление его файлами
        Resources MorroReso = getResources();
        AssetManager assets = MorroReso.getAssets();

        // If listing fails, the array stays null and the pager gets zero pages.
        try {    // применяем получение ссписка файлов и работу с исключением
            // в случае ошибки ввода-вывода
            PreviewFileList = assets.list("preview");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // определяем кол-во файлов в папке preview,
        // необходимое для адапетра
        if (PreviewFileList != null)
            CountPreviewFiles = PreviewFileList.length;
        else
            CountPreviewFiles = 0;

        // теперь на форму устанавливаем наше пролистывательное устройство
        MorroViewPagero = findViewById(R.id.MorroViewPageroPreview);
        //и настраиваем его адаптером, который установит туда файлы,
        //добытые в результате сканирования каталога preview
        MorroViewPagero.setAdapter(new PreviewImageAdapter());
        // ViewPager clamps the start position into the available page range.
        MorroViewPagero.setCurrentItem(MorroInitialePositiono);
    }

    // ******************  ОСНОВНЫЕ ПРОЦЕДУРЫ И ФУНКЦИИ **********************************
    class PreviewImageAdapter extends PagerAdapter    {

        LayoutInflater MorroLayoutInflatero;

        @Override
        public int getCount() {
            //кличим нашу переменную CountPreviewFiles
            return CountPreviewFiles;
        }

        PreviewImageAdapter() {
            MorroLayoutInflatero = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager creates and removes pages as the user swipes. The view returned by
            // instantiateItem is its own key, matching isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            //Обходим каждый наш файл преьюшку
            View MorroImageItemViewo = MorroLayoutInflatero.inflate(R.layout.preview_pager, container,
                    false);

            ImageView MorroImageViewo = MorroImageItemViewo.findViewById(R.id.imgViewMorroPagero);
            MorroImageViewo.setBackgroundColor(Color.parseColor("#d8d6d9"));
            MorroImageViewo.setPadding(8, 9, 8, 9);
            // FIT_XY stretches each image to the page without keeping its aspect ratio, unlike
            // FIT_CENTER in the grid.
            MorroImageViewo.setScaleType(ImageView.ScaleType.FIT_XY);

            //применяем очередной подходящий файл и отображаем
            try {
                // Pages follow the order returned by AssetManager.list. A file that cannot be
                // opened leaves the page showing only the background.
                InputStream MorroImgStreamo = getAssets().open("preview/" + PreviewFileList[position]);
                Drawable MorroDrawableo = Drawable.createFromStream(MorroImgStreamo, null);
                MorroImageViewo.setImageDrawable(MorroDrawableo);
                MorroImgStreamo.close();
            } catch (IOException e) {
            }

            container.addView(MorroImageItemViewo);

            return MorroImageItemViewo;
        }

        @Override

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
