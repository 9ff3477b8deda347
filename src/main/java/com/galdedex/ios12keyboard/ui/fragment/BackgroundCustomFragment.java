/*
 * Lets the user choose a keyboard background from a five-column grid, or pick and crop a gallery
 * image as item 0, and announces each choice as a broadcast on broadcast_send_background. A custom
 * image goes through two activity results: the gallery pick with request code 1, then the
 * cropper's result. Only that path shows the blur switch, whose changes are sent on a second
 * broadcast while item 0 is selected.
 */
package com.galdedex.ios12keyboard.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.BackgroundCustomAdapter;
import com.theartofdev.edmodo.cropper.CropImage;

public class BackgroundCustomFragment extends Fragment implements BackgroundCustomAdapter.onListenerBgCustom,CompoundButton.OnCheckedChangeListener{
    private RecyclerView rcvBackground;
    private BackgroundCustomAdapter adapter;
    /**
     * Both intents are reused for every send, so extras put earlier stay on later broadcasts; for
     * example, uri_image remains after a crop.
     */
    private Intent intent, intentBlur;
    private LinearLayout layoutBlur;
    private Switch switchBlur;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_background, container, false);
        rcvBackground = rootView.findViewById(R.id.rcvBackground);
        rcvBackground.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        adapter = new BackgroundCustomAdapter(getActivity(), this);
        rcvBackground.setAdapter(adapter);
        intent = new Intent("broadcast_send_background");
        intentBlur = new Intent("broadcast_send_blur");
        layoutBlur = rootView.findViewById(R.id.layoutBlur);
        switchBlur = rootView.findViewById(R.id.switchBlur);
        switchBlur.setOnCheckedChangeListener(this);
        return rootView;
    }

    @Override
    public void onClickItem(int postion) {
        // The first item picks a custom image from the gallery
        if (postion == 0) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 routes the picked image to the first branch of onActivityResult.
            startActivityForResult(galleryIntent, 1);
        } else {
            adapter.setClick(postion);
            intent.putExtra("position_background",postion);
            getActivity().sendBroadcast(intent);
            layoutBlur.setVisibility(View.GONE);
            // setClick runs before setChecked(false), and the switch listener sends a blur
            // broadcast only while adapter.getClick() is 0.
            switchBlur.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                // A cancelled or empty pick stops here. Otherwise the image opens in the cropper
                // at a fixed 4:3 aspect ratio, and its result returns with
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(uri)
                        .setAspectRatio(4, 3)
                        .start(getContext(), this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // Position 0 together with uri_image tells the receiver to use the cropped file.
                // The blur switch becomes visible only for this custom image.
                intent.putExtra("position_background",0);
                intent.putExtra("uri_image",resultUri.toString());
                getActivity().sendBroadcast(intent);
                adapter.setClick(0);
                layoutBlur.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Blur is sent only while the custom image (item 0) is selected; toggling it on a preset
        // broadcasts nothing.
        if(adapter.getClick()==0){
            intentBlur.putExtra("is_blur",isChecked);
            getActivity().sendBroadcast(intentBlur);
        }
    }
}
