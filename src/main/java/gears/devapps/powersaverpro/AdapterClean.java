/*
 * Feeds a RecyclerView from a list of Item objects, one row per item showing its icon, its name
 * and its cache size formatted as a short file size. Callers fill the list with setData or
 * addData, and RecyclerView then reads getItemCount, inflates item_clean rows into holders and
 * binds each position to the matching Item. Row taps go to a single optional OnClickItem listener
 * along with the row position.
 */
package gears.devapps.powersaverpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class AdapterClean extends RecyclerView.Adapter<AdapterClean.ViewHolder> {

    DisplayImageOptions options;
    Context mContext;
    ArrayList<Item> mReviews = new ArrayList<>();

    public AdapterClean(Context context) {
        mContext = context;
        // Universal Image Loader options: caching in memory and on disk, full ARGB_8888 bitmaps,
        // the camera drawable for empty, failed and in-progress loads, and a 500 ms fade used only
        // for images fetched from the network.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageForEmptyUri(R.drawable.ic_menu_camera)
                .showImageOnFail(R.drawable.ic_menu_camera)
                .showImageOnLoading(R.drawable.ic_menu_camera)
                .displayer(new FadeInBitmapDisplayer(500, true, false, false))
                .build();
    }

    /**
     * Empties the list without notifying, so a caller that uses it alone must call
     * notifyDataSetChanged itself or the view keeps showing stale rows.
     */
    public void clear() {
        mReviews.clear();
    }

    /**
     * Copies in the given items after clearing, then redraws every row.
     */
    public void setData(ArrayList<Item> data) {
        this.clear();
        mReviews.addAll(data);
        this.notifyDataSetChanged();
    }

    public void addData(ArrayList<Item> data) {
        mReviews.addAll(data);
        this.notifyDataSetChanged();
    }

    public Item getItem(int position) {
        return mReviews.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_title, tv_size;

        public ViewHolder(View row) {
            super(row);
            image = (ImageView) row.findViewById(R.id.img_icon);
            tv_title = (TextView) row.findViewById(R.id.tv_name);
            tv_size = (TextView) row.findViewById(R.id.tv_size);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the rows were created
                    // still gets clicks; getAdapterPosition can return RecyclerView.NO_POSITION
                    // during a layout update, and that value is passed on unchanged.
                    if (mOnClickItem != null) {
                        mOnClickItem.OnClick(v, getAdapterPosition());
                    }
                }
            });

        }
    }

    @Override
    public AdapterClean.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(AdapterClean.ViewHolder holder, int position) {
        Item item = getItem(position);
        holder.image.setImageDrawable(item.getApplicationIcon());
        holder.tv_title.setText(item.getApplicationName());
        holder.tv_size.setText(Formatter.formatShortFileSize(mContext, item.getCacheSize()));

    }

    @Override
    public int getItemCount() {
        return mReviews.size();
    }

    OnClickItem mOnClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    public interface OnClickItem {
        void OnClick(View v, int position);
    }
}
