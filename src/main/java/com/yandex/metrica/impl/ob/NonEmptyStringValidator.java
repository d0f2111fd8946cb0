package com.yandex.metrica.impl.ob;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class NonEmptyStringValidator implements lr<String> {
    @NonNull
    private final String fieldName;

    public NonEmptyStringValidator(@NonNull String str) {
        this.fieldName = str;
    }

    @Override
    @NonNull
    public lp a(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return lp.a(this, this.fieldName + " is empty.");
        }
        return lp.a(this);
    }
}
