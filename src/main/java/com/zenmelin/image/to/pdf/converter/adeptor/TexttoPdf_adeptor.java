/*
 * Adapts a list of file entries for a RecyclerView, mixing file rows with native ad rows. The type
 * of each entry picks the row kind, and onCreateViewHolder inflates a matching holder for types 0
 * and 2. A tap on a file row writes the row's position to the static GetPosition and then calls
 * callbackEvent.ItemClick(), so the receiver reads the position from that field. The constructor
 * checks the network once into static isPresentinternet, which ad holders read when they are
 * created.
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

public class TexttoPdf_adeptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BubbleTextGetter {
    Context context;
    CallbackEvent callbackEvent;
    /**
     * Shared by every adapter instance and overwritten on each row tap, just before the callback
     * fires.
     */
    public static int GetPosition;
    ArrayList<CompressfileDetailsClass> MData = new ArrayList<>();
    private ItemCallClickLister clickListener;
    /**
     * Static because ViewHolderAdMob is a static nested class and cannot reach adapter fields; it
     * holds the state from the last adapter construction and is not refreshed later.
     */
    public static boolean isPresentinternet = false;

    private ArrayList<String> FileSize_Orijinal = new ArrayList<>();

    /**
     * The list is stored as given, not copied, so the caller and the adapter share the same
     * entries.
     */
    public TexttoPdf_adeptor(Context context, ArrayList<CompressfileDetailsClass> MData, CallbackEvent callbackEvent) {
        this.context = context;
        this.MData = MData;
        this.callbackEvent = callbackEvent;
        isPresentinternet = isNetworkAvailable();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // viewType is what getItemViewType returned, that is, the entry's getType().
        switch (viewType) {
            case 0:
                View v = inflater.inflate(R.layout.texttopdf_adeptor, parent, false);
                viewHolder = new ItemHolder(v);
                break;
            case 2:
                View v2 = inflater.inflate(R.layout.nativead_adeptor, parent, false);
                viewHolder = new ViewHolderAdMob(v2, context);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Sets the font on all TextViews in the ViewGroup. Searches
     * recursively for all inner ViewGroups and TextViews.
     *
     * @param v The reference of its parent ViewGroup
     */
    private void overrideFonts(final Context context, final View v) {
        // Any exception, such as a missing font asset, is swallowed and leaves the default
        // typeface.
        try {
            // ViewGroups are walked depth first, so every TextView nested at any level gets the
            // font.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica_C.otf"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gives false when there is no active network (null info) as well as when the active one is
     * not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.txtname.setText(MData.get(position).getName());
                // Concatenating with an empty string turns the size into text, so setText never
                // treats a number as a resource id.
                itemHolder.txtsize.setText("" + MData.get(position).getSize());
                itemHolder.txtdate.setText(MData.get(position).getCreationDate());
                // A new listener is set on each bind, capturing the position this row was bound
                // at.
                itemHolder.rootmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is stored before the callback so that ItemClick can already
                        // read it.
                        GetPosition = position;
                        callbackEvent.ItemClick();
                    }
                });
                break;
            // Ad rows need nothing per bind; the ad is requested once, in the holder constructor.
            case 2:
                break;
        }
    }

    @Override
    public int getItemCount() {
        System.out.println("===>MDataSize===>" + MData.size());
        return MData.size();
    }

    public void setClickListener(ItemCallClickLister itemClickListener) {
        this.clickListener = itemClickListener;
        System.out.println("itemClickListener" + itemClickListener);
    }

    /**
     * Must give 0 or 2 to match the cases handled in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return MData.get(position).getType();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Returns null for every position.
        return null;
    }


    /**
     * Non-static, so it uses the adapter's context and clickListener directly.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtname, txtsize, txtdate, txtOrijinalsize;
        ImageView imageView;
        FrameLayout frameLayout;
        NativeExpressAdView nativeExpressAdView;
        RelativeLayout rootmain;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imglogo);
            txtname = (TextView) itemView.findViewById(R.id.label);
            txtsize = (TextView) itemView.findViewById(R.id.filesize);
            txtdate = (TextView) itemView.findViewById(R.id.creationdate);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.nativeframe);
            rootmain = (RelativeLayout) itemView.findViewById(R.id.root_main);
            txtOrijinalsize = (TextView) itemView.findViewById(R.id.originalsize);
            nativeExpressAdView = new NativeExpressAdView(context);
            // Fonts are applied once per holder, over the whole subtree under root_main.
            overrideFonts(context, rootmain);
        }


        @Override
        public void onClick(View v) {
            // setClickListener may never have been called, so the listener can be null.
            if (clickListener != null) {
                System.out.println("====>adeptorClick====>");
                // getAdapterPosition gives the row's current position at tap time, not the one it
                // was bound at.
                clickListener.onCallClick(v, getAdapterPosition());
            }
        }
    }

    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdView mAdView;
        public FrameLayout frameLayout;
        private Context resources;
        NativeExpressAdView nativeExpressAdView;

        public ViewHolderAdMob(View view, Context context) {
            super(view);
            Log.e("ADMOB==>", ":Loade");
            frameLayout = (FrameLayout) view.findViewById(R.id.nativeframe);
            // Both branches show the frame; only with a network is an ad created and requested, so
            // offline the frame stays visible but empty.
            if (!isPresentinternet) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                // Any failure while creating or loading the ad is swallowed, leaving the frame
                // empty.
                try {
                    nativeExpressAdView = new NativeExpressAdView(context);
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.Nativesmall));
                    // MATCH_PARENT is -1, which AdSize takes as full width; the height is 100 dp.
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
                            // The ad view is added to the frame only once loading has finished, so
                            // the frame stays empty until then.
                            // A refreshed ad loads again: the view is taken out before it is added.
                            frameLayout.removeView(nativeExpressAdView);
                            frameLayout.addView(nativeExpressAdView);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }

        public Context getResources() {
            return resources;
        }
    }
}
