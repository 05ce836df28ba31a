/*
 * Lists notifications as rows with a coloured title, a message and an optional picture. Which row
 * is expanded lives in the static NotificationFragment.message. The row whose position matches
 * shows its full message on several lines, and the others are cut to one line ending in an
 * ellipsis. Tapping a row toggles that field and rebinds the whole list. A row with an image URL
 * shows the image and opens it in a full-screen dialog. Otherwise a row with a video URL shows a
 * YouTube thumbnail and opens the video in the YouTube app.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.NotificationFragment;
import melnenix.myproject.Model.Model_notification;
import melnenix.myproject.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {


    /**
     * Static and shared by every instance: the latest constructor call sets it, and
     * DialogImageView uses it, so an adapter must exist before the dialog is opened.
     */
    public static Activity c;
    private ArrayList<Model_notification> notifications;
    /**
     * Static dialog views, replaced each time DialogImageView runs.
     */
    public static AppCompatTextView Close;

    private SharedPreferences pref;

    public static SimpleDraweeView img;

    public NotificationAdapter(Activity c, ArrayList<Model_notification> notifications)
    {
        this.c = c;
        this.notifications = notifications;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_notification, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Model_notification notification=notifications.get(position);
        holder.ll.setId(position);
        holder.Title.setId(position);
        holder.Message.setId(position);
        holder.img.setId(position);

        holder.Title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.Title.setText(notification.getTitle());
        holder.Message.setText(notification.getMessage());
        // No position equals -1, so that value leaves every row collapsed.
        if(NotificationFragment.message == position) {
            holder.Message.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.Message.setSingleLine(false);
        } else {
            holder.Message.setEllipsize(TextUtils.TruncateAt.END);
            holder.Message.setSingleLine(true);
        }

        // Hidden first so a recycled row loses any picture from an earlier notification. The image
        // URL wins over the video URL when both are set.
        holder.img.setVisibility(View.GONE);
        if(notification.getImageURL().length() > 0) {
            Config.loadImageWithCache(c,false, holder.img, notification.getImageURL(), c.getResources().getDrawable(R.drawable.ic_notification), ScalingUtils.ScaleType.FIT_CENTER);
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(v -> DialogImageView(notification.getImageURL()));

        }else if(notification.getVideoURL().length() > 0) {
            Config.loadImageWithCache(c,false, holder.img, "https://img.youtube.com/vi/"+notification.getVideoURL()+"/0.jpg", c.getResources().getDrawable(R.drawable.ic_notification), ScalingUtils.ScaleType.FIT_CENTER);
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(v -> {
                 Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + notification.getVideoURL()));
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Binds the intent to the YouTube app's package, so that app must be installed for
                // startActivity to find a target.
                appIntent.setPackage("com.google.android.youtube");
                c.startActivity(appIntent);
            });
        }

        // Tapping a row expands its message, tapping it again collapses it
        holder.ll.setOnClickListener(v -> {
            // position is the one captured at bind time, so tapping the expanded row sets -1 and
            // collapses it.
            if (NotificationFragment.message == position) {
                NotificationFragment.message = -1;
            } else {
                NotificationFragment.message= position;
            }
            // Rebinding every row, not just this one, is what collapses the row that was expanded
            // before.
            notifyDataSetChanged();
        });
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll;
        AppCompatTextView Title,Message;
        SimpleDraweeView img;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            Title = itemView.findViewById(R.id.Title);
            Message = itemView.findViewById(R.id.Message);
            img = itemView.findViewById(R.id.img);

        }
    }

    /**
     * Builds a new dialog on the static activity each call. Both the Close view and a touch
     * outside dismiss it.
     */
    public static void DialogImageView(String ImageUrl) {

        final Dialog dialog = new Dialog(c, R.style.no_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_imageview);

        Close = dialog.findViewById(R.id.Close);
        img = dialog.findViewById(R.id.img);

        Close.setOnClickListener(v -> dialog.dismiss());
        Config.loadImageWithCache(c,false,img, ImageUrl, c.getResources().getDrawable(R.drawable.ic_notification),ScalingUtils.ScaleType.FIT_CENTER);
        dialog.show();

    }

}
