/*
 * Checks whether a string is null or empty. In that case it returns lp.a with a message naming the
 * configured field; otherwise it returns lp.a with only this validator.
 */
package com.yandex.metrica.impl.ob;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class NonEmptyStringValidator implements lr<String> {
    @NonNull
    private final String fieldName;

    public NonEmptyStringValidator(@NonNull String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    @NonNull
    public lp a(@Nullable String value) {
        // TextUtils.isEmpty treats null and an empty string alike, so a value made only of
        // whitespace passes.
        if (TextUtils.isEmpty(value)) {
            return lp.a(this, this.fieldName + " is empty.");
        }
        return lp.a(this);
    }
}
