/*
 * Starts the Yandex Metrica analytics SDK once when the application process is created, using an
 * API key from string resources, and turns on automatic tracking of every activity.
 */
package com.ralderix.lucky_block_minecraft_mod;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class AppoMorroMetro extends Application    {

    @Override
    public void onCreate()    {
        super.onCreate();
        YandexMetricaConfig.Builder MorroconfBuilder = YandexMetricaConfig.newConfigBuilder(getString(R.string.metricodestr));
        YandexMetrica.activate(getApplicationContext(), MorroconfBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
