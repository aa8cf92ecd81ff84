/*
 * Lists documents, mixed with native ad rows, in a RecyclerView and hands a tapped row back to the
 * owning screen. The constructor keeps the item list and a CallbackEvent, and samples connectivity
 * once into a static flag that the static ad holder reads. getItemViewType takes each item's type,
 * so onCreateViewHolder builds either a document row or an ad row, and binding fills name, size
 * and date and sets a click handler. A click writes the row's position into the static GetPosition
 * and then calls callbackEvent.ItemClick(), which takes no arguments, so the receiver gets the row
 * only from that field.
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

public class DocumenttoPDf_adeptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BubbleTextGetter {



    /**
     * An instance field, so each adapter reads its own list; the constructor replaces this initial
     * empty list with the caller's.
     */
    ArrayList<CompressfileDetailsClass> MData = new ArrayList<>();

    Context context;


    private ArrayList<String> FileSize_Orijinal = new ArrayList<>();
    /**
     * Static, so it holds the last row clicked in any instance of this adapter.
     */
    public static int GetPosition;


    private ItemCallClickLister clickListener;

    /**
     * It must be non-null, since every row click calls it directly.
     */
    CallbackEvent callbackEvent;

    public static boolean isPresentinternet=false;

    public DocumenttoPDf_adeptor(Context context, ArrayList<CompressfileDetailsClass> MData,CallbackEvent callbackEvent )
    {
        this.context = context;
        this.MData = MData;
        this.callbackEvent=callbackEvent;

        // Connectivity is checked only here, so ad rows created later still use this value.
        isPresentinternet=isNetworkAvailable();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // Type 0 builds a document row and type 2 an ad row; any other type returns a null holder,
        // so items must carry only these two types.
        switch (viewType) {
            case 0: {

                View v = inflater.inflate(R.layout.documenttopdf_adeptor, parent, false);
                viewHolder = new ItemHolder(v);
                break;
            }

            case 2: {

                View v = inflater.inflate(R.layout.nativead_adeptor, parent, false);
                viewHolder = new ViewHolderAdMob(v, context);

                break;
            }

            default:
                break;
        }
        return viewHolder;
    }


    /**
     * Walks the view tree depth first and gives each TextView the Helvetica_C.otf typeface from
     * assets, creating a new Typeface for each one. An exception is caught inside the failing
     * view's own call, so the other views are still visited.
     */
    private void overrideFonts(Context context, View v) {
        try {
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

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no default network, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Ad rows are not bound here because their holder loads the ad in its constructor.
        switch (holder.getItemViewType()) {

            case 0:


                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.txtname.setText(MData.get(position).getName());
                // Concatenating an empty string turns the getSize result into text.
                itemHolder.txtsize.setText(MData.get(position).getSize() + "");
                itemHolder.txtdate.setText(MData.get(position).getCreationDate());


                itemHolder.rootmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This is set before ItemClick because that callback carries no position;
                        // a receiver reading GetPosition then sees the bind-time position of this
                        // row.
                        GetPosition=position;

                        callbackEvent.ItemClick();



                    }
                });

                break;

                default:
                    break;

        }
    }

    @Override
    public int getItemCount() {
        System.out.println("===>MDataSize===>"+MData.size());
        return MData.size();
    }

    /**
     * Stores the listener that ItemHolder.onClick reports to; passing null makes that onClick do
     * nothing.
     */
    public void setClickListener(ItemCallClickLister itemClickListener) {
        this.clickListener = itemClickListener;
        System.out.println("itemClickListener" + itemClickListener);

    }


    @Override
    public int getItemViewType(int position) {
        // An item whose type is 2 is shown as an ad row even though it is a
        // CompressfileDetailsClass entry.
        return MData.get(position).getType();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Returns null for every position, so no bubble text is supplied.
        return null;
    }



    /**
     * Static nested class, so it can read adapter state only through static fields such as
     * isPresentinternet.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        private Context resources;
        public AdView mAdView;
        public FrameLayout frameLayout;
        NativeExpressAdView nativeExpressAdView;

        public ViewHolderAdMob(View view, Context context) {
            super(view);
            Log.e("ADMOB==>", ":Loade");

            frameLayout = (FrameLayout) view.findViewById(R.id.nativeframe);


            // The frame is made visible in both branches; offline, no ad view is created and the
            // frame stays empty.
            if (!isPresentinternet) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                // An exception while building or loading the ad is caught and ignored, so the
                // frame stays empty.
                try {
                    nativeExpressAdView = new NativeExpressAdView(context);
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.Nativesmall));
                    // FULL_WIDTH spans the available width, and the height is 100 dp.
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    nativeExpressAdView.loadAd(adRequest);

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
                            // The ad view is added only after it loads, so a failed load leaves
                            // the frame empty.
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



    /**
     * Non-static inner class, so it can use the adapter's context, overrideFonts and
     * clickListener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView txtOrijinalsize, txtname, txtdate, txtsize;
        FrameLayout frameLayout;
        RelativeLayout rootmain;
        NativeExpressAdView nativeExpressAdView;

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
            overrideFonts(context, rootmain);
        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {

                System.out.println("====>adeptorClick====>");
                // getAdapterPosition gives the holder's current position, which can differ from
                // the bind-time position after items move, and is RecyclerView.NO_POSITION (-1)
                // while no position is known.
                clickListener.onCallClick(v, getAdapterPosition());
            }

        }
    }
}
