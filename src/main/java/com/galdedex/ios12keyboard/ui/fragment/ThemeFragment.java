/*
 * Shows the themes stored in Realm in a two-column grid, marks the current one and lets the user
 * pick or delete themes. The current theme is kept as a list position in TinyDB under
 * current_theme and mirrored in the adapter's selection. A listener on the live RealmResults
 * refreshes the grid after any change while keeping that selection. Delete dialogs refuse default
 * themes and the current theme, and the stored position is shifted before a delete so it still
 * points at the same theme.
 */
package com.galdedex.ios12keyboard.ui.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.ThemeAdapter;
import com.galdedex.ios12keyboard.model.ThemeCustom;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.utils.TinyDB;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class ThemeFragment extends Fragment implements ThemeAdapter.onListenerTheme {
    private RecyclerView rcvTheme;
    private ThemeAdapter adapter;
    private RealmResults<ThemeCustom> listThemeCustom;
    private TinyDB tinyDB;
    /**
     * Initial selection only; onCreateView replaces it with the stored current_theme.
     */
    private int  selected = 0;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        // A live Realm query that stays attached to the database and changes as themes are added
        // or removed.
        listThemeCustom = RealmController.getInstance().getAllTheme();
        tinyDB = new TinyDB(getActivity());
        selected = tinyDB.getInt("current_theme");
        rcvTheme = rootView.findViewById(R.id.rcvTheme);
        rcvTheme.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ThemeAdapter(getActivity(), this);
        rcvTheme.setAdapter(adapter);
        adapter.update(listThemeCustom, selected);
        // Refreshes with the adapter's selection rather than the field selected, which only holds
        // the value read at creation.
        listThemeCustom.addChangeListener(new RealmChangeListener<RealmResults<ThemeCustom>>() {
            @Override
            public void onChange(RealmResults<ThemeCustom> themeCustoms) {
                adapter.update(themeCustoms, adapter.getSelected());
            }
        });
        return rootView;
    }


    @Override
    public void onItemClickTheme(int position) {
        // The selection is stored as a list position; a delete before it moves it up.
        tinyDB.putInt("current_theme",position);
        // The stored value and the adapter's selection are updated together so they stay equal.
        adapter.setSelected(position);
    }

    @Override
    public void onItemLongClickTheme(final int position) {
        final ThemeCustom themeCustom = listThemeCustom.get(position);
        // The checks run in order: default themes are never deleted, then the current theme is
        // protected. Only a non-default theme that is not selected reaches the delete dialog.
        if (themeCustom.isDefault()) {
            showDialogNoDelete(getString(R.string.mess_default));
        } else {
            if (position == adapter.getSelected()) {
                showDialogNoDelete(getString(R.string.mess_delete_current));
            } else {
                showDialogDelete(getString(R.string.mess_delete), themeCustom);
            }

        }

    }

    /**
     * Shows a message with a single close button that only dismisses it.
     */
    private void showDialogNoDelete(String mess) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage(mess)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    private void showDialogDelete(String mess, final ThemeCustom themeCustom) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage(mess)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A theme before the current one moves the current one up a place.
                if (listThemeCustom.indexOf(themeCustom) < adapter.getSelected()) {
                    // For example, with the current theme at 3 and the theme at 1 deleted, the
                    // selection becomes 2 before the deletion. The index is taken while the theme
                    // is still in the results, and deleting a theme after the current one leaves
                    // the selection unchanged.
                    onItemClickTheme(adapter.getSelected() - 1);
                }
                // The delete updates the live results and triggers the change listener, which
                // redraws the grid with the already adjusted selection.
                RealmController.getInstance().deleteFromRealm(themeCustom);
            }
        })
                .show();
    }
}
