/*
 * Shows the emoji images that MethodUtils.getAllEmoji returns as file paths in a two-column grid.
 * A tap shares an emoji, and a long press offers to delete its file. After a confirmed delete the
 * whole list is reloaded from MethodUtils rather than edited in place. The tvMess message is shown
 * whenever the list is empty and hidden otherwise.
 */
package com.galdedex.ios12keyboard.ui.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.EmojiInMainAdapter;
import com.galdedex.ios12keyboard.utils.MethodUtils;

import java.io.File;
import java.util.ArrayList;

public class EmojiFragment extends Fragment implements EmojiInMainAdapter.onClickEmoji {
    private RecyclerView rcvCustom;
    private ArrayList<String> listEmoji;
    private EmojiInMainAdapter emojiInMainAdapter;
    private TextView tvMess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emoji, container, false);
        rcvCustom = rootView.findViewById(R.id.rcvEmoji);
        rcvCustom.setLayoutManager(new GridLayoutManager(getActivity(),2));
        emojiInMainAdapter= new EmojiInMainAdapter(getActivity(),this);
        rcvCustom.setAdapter(emojiInMainAdapter);
        listEmoji= MethodUtils.getAllEmoji(getActivity());
        emojiInMainAdapter.update(listEmoji);
        tvMess= rootView.findViewById(R.id.tvMess);
        // The message appears only when no emoji are found.
        if(listEmoji.size()==0){
            tvMess.setVisibility(View.VISIBLE);
        }else {
            tvMess.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClickEmoji(String path) {
        MethodUtils.shareEmoji(getActivity(),path);
    }

    @Override
    public void onLongClickEmoji(final String path) {
        Log.d("datdb",path);
        final File file = new File(path);
        // Paths whose file no longer exists are ignored, so no dialog opens for them.
        if (file.exists()) {
            showDialogDelete(getString(R.string.mess_delete),file);
        }
    }
    private void showDialogDelete(String mess, final File file){
        AlertDialog.Builder builder;
        // From API 21 the dialog uses the material light theme without an action bar; older
        // devices get the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
        }else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // The positive button is labelled cancel and only closes the dialog; the negative button,
        // labelled confirm, performs the delete.
        builder.setMessage(mess)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                file.delete();
                // The list is rebuilt from getAllEmoji, so it reflects whatever files remain after
                // the delete, and the empty message is re-evaluated.
                listEmoji= MethodUtils.getAllEmoji(getActivity());
                emojiInMainAdapter.update(listEmoji);
                if(listEmoji.size()==0){
                    tvMess.setVisibility(View.VISIBLE);
                }else {
                    tvMess.setVisibility(View.GONE);
                }
            }
        })
                .show();
    }
}
