/*
 * Shows a list of text file rows mixed with native ad rows in a RecyclerView, and opens the text
 * conversion screen for a tapped file. The constructor puts the list into a static field, appends
 * each name to a static name list and samples the network once. getItemViewType takes each item's
 * type, which selects a file row holder or an ad holder in onCreateViewHolder. A bound file row
 * shows its name, size and date. Its click handler saves the position, the extension-free name and
 * the path through PrefranceManager, then starts TextTOPDF_Operation, while ad holders request
 * their ad as soon as they are built.
 */
package com.zenmelin.image.to.pdf.converter.adeptor;

import android.content.Context;
import android.content.Intent;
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

import com.zenmelin.image.to.pdf.converter.FileOperationActivity.TextTOPDF_Operation;
import com.zenmelin.image.to.pdf.converter.R;
import com.zenmelin.image.to.pdf.converter.Utils.BubbleTextGetter;
import com.zenmelin.image.to.pdf.converter.Utils.DetailClass;
import com.zenmelin.image.to.pdf.converter.Utils.PrefranceManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;

public class AllTextfile_adeptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BubbleTextGetter {

    /**
     * Static, so each constructor call swaps the list seen by all instances; counting, typing and
     * binding use the list passed in last.
     */
    public static ArrayList<DetailClass> MDatasize = new ArrayList<>();
    /**
     * Static so that the static ViewHolderAdMob can read it without an adapter reference; it is
     * rewritten by every constructor call.
     */
    public static boolean isPresentinternet = false;
    Context context;
    /**
     * Only appended to here and never cleared, so names from each new adapter follow those already
     * present.
     */
    public static ArrayList<String> Mdataname = new ArrayList<>();

    public AllTextfile_adeptor(Context context, ArrayList<DetailClass> MData) {
        this.context = context;
        this.MDatasize = MData;
        for (int i = 0; i <= MDatasize.size() - 1; i++) {
            Mdataname.add(MDatasize.get(i).getName());
        }
        // This is the only connectivity check, so ad rows built later reflect the network state at
        // construction.
        isPresentinternet = isNetworkAvailable();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // Type 0 gives a file row and type 2 an ad row; other types return a null holder, so the
        // data must use only these two values.
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.alltextfilelist_adeptor, parent, false);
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

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no default network, which is treated as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 2 rows have nothing to bind because the ad holder does its work in its constructor.
        switch (holder.getItemViewType()) {
            case 0:

                final ItemHolder itemHolder=(ItemHolder)holder;

                itemHolder.txtname.setText(MDatasize.get(position).getName());

                // Concatenating an empty string converts the getSize result to text.
                itemHolder.txtsize.setText(MDatasize.get(position).getSize() + "");
                itemHolder.txtdate.setText(MDatasize.get(position).getCreationDate());

                // The click handler uses the position from this bind call, not the holder's
                // current adapter position.
                itemHolder.rootmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PrefranceManager.PUTPOSITION(position);

                        File files = new File(MDatasize.get(position).getFilePath());
                        System.out.println("======>files.getName====>" + files.getName());
                        String strname = files.getName();

                        // Strip the extension from the file name
                        if (strname.indexOf(".") > 0) {
                            // For "notes.draft.txt" the first dot is at 5, so the cut at the last
                            // dot leaves "notes.draft"; ".profile" starts with its dot and stays
                            // whole, as does a name without a dot.
                            strname = (strname.substring(0, strname.lastIndexOf(".")));
                        }
                        System.out.println("======>files.getName====>" + strname);

                        PrefranceManager.PUTONLYFILENAME(strname);
                        PrefranceManager.PUTFILEPATH(MDatasize.get(position).getFilePath());

                        // No extras are put on the intent; the selection exists only in the
                        // PrefranceManager values saved just above.
                        Intent i = new Intent(context, TextTOPDF_Operation.class);
                        context.startActivity(i);


                    }
                });
                break;

            default:
                break;

        }

    }

    /**
     * Recurses through every child of each ViewGroup and sets Helvetica_C.otf from assets on each
     * TextView, building a new Typeface each time. A failure, such as a missing asset, is caught
     * in that view's own call, so only that view keeps its old font and the walk goes on.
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

    @Override
    public int getItemCount() {
        System.out.println("===>MDataSize===>" + MDatasize.size());
        return MDatasize.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A DetailClass entry whose type is 2 is shown as an ad row instead of a file row.
        return MDatasize.get(position).getType();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Always null, so no bubble text is given for any position.
        return null;
    }

    /**
     * Static nested class, so of the adapter's state it can reach only the static fields, such as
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


            // The frame is shown either way; without network no ad view is made and the frame
            // stays empty.
            if (!isPresentinternet) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                // Any exception in creating or loading the ad is caught and dropped, so the frame
                // stays empty.
                try {
                    nativeExpressAdView = new NativeExpressAdView(context);
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.Nativesmall));
                    // FULL_WIDTH fills the available width, and the height is 100 dp.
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
     * Non-static inner class, so its constructor can use the adapter's context and overrideFonts.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView txtname, txtdate, txtsize;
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
            nativeExpressAdView = new NativeExpressAdView(context);
            // The font is applied once per holder at creation, so recycled rows keep it without
            // rebinding.
            overrideFonts(context, rootmain);
        }


        @Override
        public void onClick(View v) {

        }
    }
}
