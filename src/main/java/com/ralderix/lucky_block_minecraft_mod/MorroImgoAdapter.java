/*
 * Supplies the main screen's GridView with one ImageView per drawable id in MorroPreviewIndexo and
 * reuses recycled views. The order of the array fixes the grid positions, and the tapped position
 * is what MainActivity forwards to PreviewActivity.
 */
package com.ralderix.lucky_block_minecraft_mod;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MorroImgoAdapter extends BaseAdapter    {

    public MorroImgoAdapter(Context c)    {
        mContext = c;
    }

    public int getCount()
    {
        // One cell per array entry, 18 in all, so adding a drawable to the array adds a grid cell.
        return MorroPreviewIndexo.length;
    }

    public Object getItem(int position)
    {
        // Returns the drawable resource id, boxed as Integer; item ids are simply the positions.
        return MorroPreviewIndexo[position];
    }

    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)    {
        ImageView MorroImgoViw;
        // A new ImageView gets its styling only when no recycled view is passed in: grey
        // background, bounds that follow the image's aspect ratio, a centred fit, and 8 px side
        // and 9 px top and bottom padding. Recycled views keep that styling.
        if (convertView == null)    {
            MorroImgoViw = new ImageView(mContext);
            MorroImgoViw.setBackgroundColor(Color.parseColor("#d8d6d9"));
            MorroImgoViw.setAdjustViewBounds(true);
            MorroImgoViw.setScaleType(ImageView.ScaleType.FIT_CENTER);
            MorroImgoViw.setPadding(8, 9, 8, 9);
        }
        else {
            MorroImgoViw = (ImageView) convertView;
        }

        // Runs for both new and recycled views; without it, a reused cell would keep showing
        // another position's image.
        MorroImgoViw.setImageResource(MorroPreviewIndexo[position]);
        return MorroImgoViw;
    }

    private Context mContext;

    // индексы моих изображений-превьюшек
    public Integer[] MorroPreviewIndexo =
            {
                    //Каждой картинке присваиваем индекс, адаптер отобразит
                    R.drawable.preview7700, R.drawable.preview7701,
                    R.drawable.preview7702, R.drawable.preview7703,
                    R.drawable.preview7704, R.drawable.preview7705,
                    R.drawable.preview7706, R.drawable.preview7707,
                    R.drawable.preview7708, R.drawable.preview7709,
                    R.drawable.preview7710, R.drawable.preview7711,
                    R.drawable.preview7712, R.drawable.preview7713,
                    R.drawable.preview7714, R.drawable.preview7715,
                    R.drawable.preview7716, R.drawable.preview7717,
            };

}
