/*
 * Offers a color slider for the keyboard text and broadcasts each change on broadcast_send_text,
 * with the color under color_text.
 */
package com.galdedex.ios12keyboard.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdedex.ios12keyboard.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class TextCustomFragment extends Fragment implements ColorSeekBar.OnColorChangeListener {
    private ColorSeekBar colorSeekBar;
    private Intent intent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_text, container, false);
        intent = new Intent("broadcast_send_text");
        colorSeekBar = rootView.findViewById(R.id.colorSeekBar);
        colorSeekBar.setMaxPosition(100);
        // Unlike the button color slider, this one shows no alpha bar.
        colorSeekBar.setShowAlphaBar(false);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setColorText(Color.WHITE);
        colorSeekBar.setColorSeeds(R.array.material_colors);
        colorSeekBar.setOnColorChangeListener(this);
        return rootView;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        // Sends the bar's current color on every change event, so dragging produces a stream of
        // broadcasts on the one reused intent.
        intent.putExtra("color_text",colorSeekBar.getColor());
        getActivity().sendBroadcast(intent);
    }
}
