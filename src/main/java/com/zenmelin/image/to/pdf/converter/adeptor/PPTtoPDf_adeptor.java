/*
 * Lists file entries mixed with native ad rows in a RecyclerView, picking each row's layout from
 * the type stored in its CompressfileDetailsClass entry. The constructor checks connectivity once
 * and stores the result in a static flag that ViewHolderAdMob reads when an ad row is built. File
 * rows (type 0) show name, size and creation date. A tap on a file row writes its position into
 * the static GetPosition before calling CallbackEvent.ItemClick, so the receiver can read which
 * row was chosen. Ad rows (type 2) start their own ad load when the holder is created and are not
 * touched on bind.
 */
package com.zenmelin.image.to.pdf.converter.adeptor;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelin.image.to.pdf.converter.R;
import com.zenmelin.image.to.pdf.converter.Utils.BubbleTextGetter;
import com.zenmelin.image.to.pdf.converter.Utils.CallbackEvent;
import com.zenmelin.image.to.pdf.converter.Utils.CompressfileDetailsClass;
import com.zenmelin.image.to.pdf.converter.Utils.ItemCallClickLister;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class PPTtoPDf_adeptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BubbleTextGetter {
    ArrayList<CompressfileDetailsClass> MData = new ArrayList<>();
    private ItemCallClickLister clickListener;
    Context context;
    /**
     * Shared by all instances of this adapter and read by the static ViewHolderAdMob; it is only
     * refreshed when an adapter is constructed, so a later change in connectivity is not seen by
     * new ad rows until then.
     */
    public static boolean isPresentinternet=false;
    /**
     * Position of the last tapped file row, written just before callbackEvent.ItemClick() so the
     * callback can look the row up here.
     */
    public static int GetPosition;

    private ArrayList<String> FileSize_Orijinal = new ArrayList<>();

    CallbackEvent callbackEvent;
    public PPTtoPDf_adeptor(Context mContext, ArrayList<CompressfileDetailsClass> rowItems, CallbackEvent callbackEvent) {
        this.context = mContext;
        // The caller's list is kept by reference, not copied, so changes the caller makes to it
        // show once the adapter is notified.
        this.MData = rowItems;
        this.callbackEvent = callbackEvent;
        // Must come after context is set, because isNetworkAvailable reads it.
        isPresentinternet=isNetworkAvailable();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: "+viewType );
        // viewType comes from getItemViewType, that is the entry's getType(): 0 inflates a file
        // row and 2 an ad row. The ad holder gets the adapter's context, not the parent's.
        switch (viewType) {
            case 0:
                View v = inflater.inflate(R.layout.ppttopdf_adeptor, parent, false);
                viewHolder = new ItemHolder(v);
                break;
            case 2:
                View v1 = inflater.inflate(R.layout.nativead_adeptor, parent, false);
                viewHolder = new ViewHolderAdMob(v1,context);
                break;

            default:

        }
        return viewHolder;
    }
    /**
     * Walks the view tree depth first and gives every TextView the Helvetica_C.otf asset font,
     * creating a new Typeface for each one. Each recursive call has its own try/catch, so if the
     * font fails for one TextView only that call returns and its siblings are still tried.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView ) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica_C.otf"));
            }
        } catch (Exception e) {
        }
    }
    /**
     * Gives false both when there is no active network (null NetworkInfo) and when one exists but
     * is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only file rows are bound; ad rows began loading in their constructor and need nothing
        // per position.
        switch (holder.getItemViewType()) {
            case 0:
                final ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.txtname.setText(MData.get(position).getName());
                itemHolder.txtsize.setText(""+MData.get(position).getSize());
                itemHolder.txtdate.setText(MData.get(position).getCreationDate());
                // Rebinding a holder replaces this listener, and each listener captures the
                // position passed for that bind.
                itemHolder.rootmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetPosition=position;
                        callbackEvent.ItemClick();

                    }
                });
                break;

        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad rows, since they are entries of MData too.
        System.out.println("===>MDataSize===>"+MData.size());
        return MData.size();
    }

    /**
     * The stored listener is used only by ItemHolder.onClick, which forwards only when it is
     * non-null.
     */
    public void setClickListener(ItemCallClickLister itemClickListener) {
        this.clickListener = itemClickListener;
        System.out.println("itemClickListener" + itemClickListener);
    }
    /**
     * Builds an ad row: it finds nativeframe and, if the adapter's last connectivity check
     * succeeded, creates a NativeExpressAdView, sets its unit id from R.string.Nativesmall and
     * starts the load at construction time. Any exception during that setup is swallowed, leaving
     * the frame without an ad.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdView mAdView;
        private Context resources;
        NativeExpressAdView nativeExpressAdView;
        public FrameLayout frameLayout;
        public ViewHolderAdMob(View view, final Context context) {
            super(view);
            Log.e("ADMOB==>",":Loade");
            frameLayout=view.findViewById(R.id.nativeframe);

            // The frame is made visible in both branches; without a connection no ad view is
            // created, so the slot shows only what the layout itself holds.
            if (!isPresentinternet) {
                frameLayout.setVisibility(View.VISIBLE);

            } else {
                frameLayout.setVisibility(View.VISIBLE);
                try {
                    nativeExpressAdView = new NativeExpressAdView(context);
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.Nativesmall));
                    // MATCH_PARENT as width asks for the full available width; the height is 100.
                    nativeExpressAdView.setAdSize(new AdSize(FrameLayout.LayoutParams.MATCH_PARENT, 100));

                    nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                    frameLayout.setVisibility(View.VISIBLE);
                    nativeExpressAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            frameLayout.setVisibility(View.VISIBLE);

                            // The ad view joins the frame only after a successful load, so the
                            // slot stays empty until then or if loading fails.
                            // A refreshed ad loads again: the view is taken out before it is added.
                            frameLayout.removeView(nativeExpressAdView);
                            frameLayout.addView(nativeExpressAdView);
                        }
                    });
                }catch (Exception e){}
            }
        }
        public Context getResources() {
            return resources;

        }
    }

    /**
     * No bubble text is supplied for any row.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        return null;
    }

    /**
     * The entry's own type must be 0 for a file row or 2 for an ad row to match the cases in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return MData.get(position).getType();
    }

    /**
     * Non-static so it can use the adapter's context and clickListener. It looks up the row's
     * views once per holder and applies the asset font to everything under root_main.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView ;
        TextView txtname , txtsize ,txtdate,txtOrijinalsize ;
        FrameLayout frameLayout;
        RelativeLayout rootmain;
        NativeExpressAdView nativeExpressAdView;
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imglogo);
            txtname = (TextView) itemView.findViewById(R.id.label);
            txtsize = (TextView) itemView.findViewById(R.id.filesize);
            txtdate = (TextView) itemView.findViewById(R.id.creationdate);
            frameLayout = (FrameLayout)itemView.findViewById(R.id.nativeframe);
            rootmain = (RelativeLayout) itemView.findViewById(R.id.root_main);
            txtOrijinalsize = (TextView) itemView.findViewById(R.id.originalsize);
            nativeExpressAdView = new NativeExpressAdView(context);
            overrideFonts(context,rootmain);
        }

        /**
         * getAdapterPosition gives the row's position at click time rather than the one from the
         * last bind.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                System.out.println("====>adeptorClick====>");
                clickListener.onCallClick(v, getAdapterPosition());
            }
        }
    }
}
