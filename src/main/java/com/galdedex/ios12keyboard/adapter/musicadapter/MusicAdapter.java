/*
 * Shows a fixed list of 21 sound entries, built in the constructor, each with a title, a duration
 * label, a raw sound resource and an icon. A tap on a row's play image marks that entry as playing
 * and clears the one marked before, tracked by prePos. It then redraws all rows and passes the
 * entry and its position to musicFunnyListner. A tap anywhere on the row layout passes the entry
 * and its current position to layoutMusicFunnyListner instead. Both listeners are called without a
 * null check, so they must be set before the user can tap.
 */
package com.galdedex.ios12keyboard.adapter.musicadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.entity.MusicFunny;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicFunnyHolder> {

    private Context mContext;
    private ArrayList<MusicFunny> musicFunnyArrayList;
    private OnClickLayoutMusicFunnyListner layoutMusicFunnyListner;
    private OnClickItemMusicFunnyListner musicFunnyListner;
    /**
     * Index of the entry last marked playing, or -1 before any play tap; used to clear that
     * entry's flag on the next tap.
     */
    private int prePos=-1;

    public void setLayoutMusicFunnyListner(OnClickLayoutMusicFunnyListner layoutMusicFunnyListner) {
        this.layoutMusicFunnyListner = layoutMusicFunnyListner;
    }

    public void setMusicFunnyListner(OnClickItemMusicFunnyListner musicFunnyListner) {
        this.musicFunnyListner = musicFunnyListner;
    }

    public MusicAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * List order fixes the positions reported to both listeners; every duration is the literal
     * text "00:01".
     */
    private void initData() {
        musicFunnyArrayList = new ArrayList<>();
        musicFunnyArrayList.add(new MusicFunny("Laughing", "00:01", R.raw.ak47,R.drawable.a1));
        musicFunnyArrayList.add(new MusicFunny("Angry Message", "00:01", R.raw.ancientstonecrane,R.drawable.a2));
        musicFunnyArrayList.add(new MusicFunny("Answer Me", "00:01", R.raw.aug,R.drawable.a3));
        musicFunnyArrayList.add(new MusicFunny("Baby Laugh", "00:01", R.raw.bom,R.drawable.a4));
        musicFunnyArrayList.add(new MusicFunny("Baby Remix DJ", "00:01", R.raw.desert,R.drawable.a5));
        musicFunnyArrayList.add(new MusicFunny("Funny Boy", "00:01", R.raw.die,R.drawable.a6));
        musicFunnyArrayList.add(new MusicFunny("Cartoon Sound", "00:01", R.raw.done,R.drawable.a7));
        musicFunnyArrayList.add(new MusicFunny("Cat Dog Song", "00:01", R.raw.elephant,R.drawable.a8));
        musicFunnyArrayList.add(new MusicFunny("Cell Phone Rap", "00:01", R.raw.farm,R.drawable.a9));
        musicFunnyArrayList.add(new MusicFunny("Funny Chicken", "00:01", R.raw.fast,R.drawable.a10));
        musicFunnyArrayList.add(new MusicFunny("Cock Song ", "00:01", R.raw.headshot,R.drawable.a11));
        musicFunnyArrayList.add(new MusicFunny("Toy Disco", "00:01", R.raw.no,R.drawable.a12));
        musicFunnyArrayList.add(new MusicFunny("Baby Crying", "00:01", R.raw.nomal,R.drawable.a13));
        musicFunnyArrayList.add(new MusicFunny("Dogs Singing", "00:01", R.raw.owl,R.drawable.a14));
        musicFunnyArrayList.add(new MusicFunny("Door Bell", "00:01", R.raw.pl_shell2,R.drawable.a15));
        musicFunnyArrayList.add(new MusicFunny("Error Occurred", "00:01", R.raw.pl_shell3,R.drawable.a16));
        musicFunnyArrayList.add(new MusicFunny("Snoring", "00:01", R.raw.seigewrk,R.drawable.a17));
        musicFunnyArrayList.add(new MusicFunny("Your Mother", "00:01", R.raw.temple,R.drawable.a18));
        musicFunnyArrayList.add(new MusicFunny("Cartoon Fail", "00:01", R.raw.tower,R.drawable.a19));
        musicFunnyArrayList.add(new MusicFunny("Funny Ending", "00:01", R.raw.yes,R.drawable.a20));
        musicFunnyArrayList.add(new MusicFunny("Sms", "00:01", R.raw.sms,R.drawable.a21));
    }


    @Override
    public MusicFunnyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicFunnyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_music,parent,false));
    }

    @Override
    public void onBindViewHolder(MusicFunnyHolder holder, final int position) {
        holder.tvTime.setText(musicFunnyArrayList.get(position).getDuration());
        holder.tvTitle.setText(musicFunnyArrayList.get(position).getName());
        holder.imageAvatar.setImageResource(musicFunnyArrayList.get(position).getAvatar());
        // The icon is set in both branches so a recycled holder shows the state of its current
        // entry.
        if (musicFunnyArrayList.get(position).isPlay()) {
            holder.imvStart.setImageResource(R.drawable.pause);
        }else {
            holder.imvStart.setImageResource(R.drawable.playbutton);
        }
        holder.imvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping row 3 and then row 7 clears row 3's flag, sets row 7's and
                // leaves prePos at 7. Tapping row 7 again clears and resets the same flag, so it
                // stays playing.
                if (prePos!=-1)
                    musicFunnyArrayList.get(prePos).setPlay(false);
                musicFunnyArrayList.get(position).setPlay(true);
                // Redrawing every row turns the previous row's icon back to play and the new one
                // to pause.
                notifyDataSetChanged();
                prePos = position;
                // The listener is called after the flags are updated, so the entry it receives
                // already reports isPlay as true.
                musicFunnyListner.onClickItem(musicFunnyArrayList.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null.
        return musicFunnyArrayList != null ? musicFunnyArrayList.size() : 0;
    }

    public class MusicFunnyHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvTime;
        private ImageView imageAvatar;
        private LinearLayout llItemAudio;
        private ImageView imvStart;

        public MusicFunnyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.time);
            imageAvatar = itemView.findViewById(R.id.imv_icon_audio);
            llItemAudio = itemView.findViewById(R.id.ll_item_audio);
            // The row listener is attached once per holder and reads getAdapterPosition at tap
            // time, so a recycled holder reports the row it currently shows.
            llItemAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutMusicFunnyListner.onClickItem(musicFunnyArrayList.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            // The play image gets its listener in onBindViewHolder instead, where it captures the
            // bound position.
            imvStart = itemView.findViewById(R.id.imv_start);
        }
    }

    /**
     * Called for taps on the play image, after the playing flags have been changed.
     */
    public interface OnClickItemMusicFunnyListner{
        void onClickItem(MusicFunny musicFunny, int position);
    }

    /**
     * Called for taps on the row layout; it has the same shape as the play listener but is a
     * separate type, so the two kinds of tap can go to different handlers.
     */
    public interface OnClickLayoutMusicFunnyListner{
        void onClickItem(MusicFunny musicFunny, int position);
    }
}
