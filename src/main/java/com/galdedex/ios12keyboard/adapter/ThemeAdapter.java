/*
 * Shows a list of themes from a Realm result set and marks one row, the position held in selected,
 * with a check image. Default themes load their preview from the app assets under theme_default.
 * Other themes load it from the external cache directory plus the folderTheme string, and also
 * show the custom badge. Tapping an unselected row or long-pressing any row only reports the
 * position to the listener. The listener must call setSelected or update to move the check. update
 * must supply the list before the view asks for a count, since getItemCount reads it directly.
 */
package com.galdedex.ios12keyboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.model.ThemeCustom;

import io.realm.RealmResults;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    private Context context;
    private RealmResults<ThemeCustom> list;
    /**
     * Adapter position of the checked row; 0 until setSelected or update changes it.
     */
    private int selected =0;
    private ThemeAdapter.onListenerTheme listenerTheme;

    public ThemeAdapter(Context context, onListenerTheme listenerTheme) {
        this.context = context;
        this.listenerTheme = listenerTheme;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected){
        this.selected = selected;
        // Rebinding every row hides the check on the old row and shows it on the new one.
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and the selection together, so the check is drawn against the new list in
     * a single redraw.
     */
    public void update(RealmResults<ThemeCustom> list, int selected){
        this.list = list;
        this.selected = selected;
        notifyDataSetChanged();
    }



    @Override
    public ThemeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme,parent,false));
    }

    @Override
    public void onBindViewHolder(ThemeAdapter.ViewHolder holder, final int position) {
        ThemeCustom themeCustom = list.get(position);
        // Visibility is set in both branches because holders are recycled between default and
        // custom rows.
        if (themeCustom.isDefault()){
            holder.imgCustom.setVisibility(View.GONE);
            Glide.with(context).load(Uri.parse("file:///android_asset/theme_default/"+themeCustom.getPreview())).into(holder.imgPreView);
        }else {
            holder.imgCustom.setVisibility(View.VISIBLE);
            Glide.with(context).load(context.getExternalCacheDir().getAbsolutePath()+context.getResources().getString(R.string.folderTheme)+"/"+themeCustom.getPreview()).into(holder.imgPreView);
        }

        // The check is set both ways so a reused holder does not keep a check from an earlier row.
        if (position==selected)
            holder.imgSelect.setVisibility(View.VISIBLE);
        else
            holder.imgSelect.setVisibility(View.GONE);
        holder.tvName.setText(themeCustom.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already checked does nothing; position is the value
                // captured at bind time.
                if (selected != position)
                    listenerTheme.onItemClickTheme(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listenerTheme.onItemLongClickTheme(position);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPreView;
        ImageView imgSelect;
        ImageView imgCustom;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPreView = itemView.findViewById(R.id.imgPreView);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            imgCustom = itemView.findViewById(R.id.imgCustom);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public interface onListenerTheme{
        public void onItemClickTheme(int position);
        public void onItemLongClickTheme(int position);
    }

}
