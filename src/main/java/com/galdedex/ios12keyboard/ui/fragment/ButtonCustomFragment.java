/*
 * Lets the user pick a key button style from a four-column grid or a button color from a slider,
 * and sends each choice as a broadcast on broadcast_send_button. Both paths share one intent. Its
 * type_send_button extra tells the receiver whether to read position_button or color_button, and
 * the other extra stays on the intent from earlier sends.
 */
package com.galdedex.ios12keyboard.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.ButtonCustomAdapter;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class ButtonCustomFragment extends Fragment implements ButtonCustomAdapter.onListenerButtonCustom, ColorSeekBar.OnColorChangeListener {

    private RecyclerView rcvStyleButton;
    private ButtonCustomAdapter adapter;
    private Intent intent;
    private ColorSeekBar colorSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_button, container, false);
        rcvStyleButton = rootView.findViewById(R.id.rcvStyleButton);
        rcvStyleButton.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new ButtonCustomAdapter(getActivity(), this);
        rcvStyleButton.setAdapter(adapter);
        intent = new Intent("broadcast_send_button");
        colorSeekBar = rootView.findViewById(R.id.colorSeekBar);
        colorSeekBar.setMaxPosition(100);
        // Unlike the text color slider, this one shows an alpha bar.
        colorSeekBar.setShowAlphaBar(true);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setColorText(Color.WHITE);
        colorSeekBar.setColorSeeds(R.array.material_colors);
        colorSeekBar.setOnColorChangeListener(this);
        return rootView;
    }

    @Override
    public void onClickItem(int postion) {
        intent.putExtra("type_send_button","type_bg_button");
        // The broadcast goes out first, and the adapter then marks the tapped item as chosen.
        intent.putExtra("position_button",postion);
        getActivity().sendBroadcast(intent);
        adapter.setClick(postion);
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        intent.putExtra("type_send_button","type_color_button");
        // Reads the bar's current color rather than the color argument, and sends it on every
        // change event while dragging.
        intent.putExtra("color_button",colorSeekBar.getColor());
        getActivity().sendBroadcast(intent);
    }
}
