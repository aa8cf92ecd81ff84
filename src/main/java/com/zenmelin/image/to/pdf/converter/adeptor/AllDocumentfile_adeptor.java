/*
 * Feeds a RecyclerView from a list of DetailClass entries, showing each one as a file row or as a
 * native ad row depending on the entry's getType value. A file row shows the name, size and
 * creation date. The constructor stores the list in a static field, copies each name into a static
 * name list, and records network state in a static flag. The static nested ad holder reads that
 * flag when it is built. A tap on a file row saves the position, the file name without its
 * extension and the full path through PrefranceManager, then opens DocumentToPDF_Operation with an
 * Intent that carries no extras.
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

import com.zenmelin.image.to.pdf.converter.FileOperationActivity.DocumentToPDF_Operation;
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

public class AllDocumentfile_adeptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BubbleTextGetter {
    Context context;
    /**
     * Static, so all instances share one list; each constructor call swaps in the list it is
     * given, and every count, view type and bind reads from it.
     */
    public static ArrayList<DetailClass> MDatasize = new ArrayList<>();
    /**
     * Static because the static ViewHolderAdMob has no adapter reference; its constructor reads
     * this to decide whether to request an ad.
     */
    public static boolean isPresentinternet = false;
    /**
     * Filled in list order by the constructor; this code only appends to it.
     */
    public static ArrayList<String> Mdataname = new ArrayList<>();

    public AllDocumentfile_adeptor(Context context, ArrayList<DetailClass> MData) {
        this.context = context;
        this.MDatasize = MData;

        for (int i = 0; i <= MDatasize.size() - 1; i++) {
            Mdataname.add(MDatasize.get(i).getName());
        }

        // Must follow the context assignment, since isNetworkAvailable reads it; the result is a
        // snapshot that ad holders created later still use.
        isPresentinternet = isNetworkAvailable();

    }


    /**
     * Returns null for any view type but 0 or 2, so every entry's getType is expected to give one
     * of those two values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // view type 0 is a file row, 2 is a native ad row
        switch (viewType) {
            case 0:
                View v = inflater.inflate(R.layout.alldocumentfilelist_adeptor, parent, false);
                viewHolder = new ItemHolder(v);
                break;
            case 2:
                View view = inflater.inflate(R.layout.nativead_adeptor, parent, false);
                viewHolder = new ViewHolderAdMob(view, context);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Requests its ad once, in the constructor; onBindViewHolder skips view type 2, so a recycled
     * ad holder keeps the ad it already loaded.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        public AdView mAdView;
        NativeExpressAdView nativeExpressAdView;
        private Context resources;

        public ViewHolderAdMob(View view, Context context) {
            super(view);
            Log.e("ADMOB==>", ":Loade");
            frameLayout = (FrameLayout) view.findViewById(R.id.nativeframe);

            // Offline, no ad view is created or requested; the frame is shown either way.
            if (!isPresentinternet) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                try {

                    nativeExpressAdView = new NativeExpressAdView(context);
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.Nativesmall));
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The ad view is not in the frame yet; onAdLoaded below inserts it once
                    // content arrives.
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
     * True only for an active network that reports itself connected; with none,
     * getActiveNetworkInfo gives null and this returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Only view type 0 is bound here; ad rows are finished when their holder is created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case 0:
                final ItemHolder holder1 = (ItemHolder) holder;


                holder1.txtname.setText(MDatasize.get(position).getName());
                // The empty-string prefix turns getSize's result into a String before it reaches
                // setText.
                holder1.txtsize.setText("" + MDatasize.get(position).getSize());
                holder1.txtdate.setText(MDatasize.get(position).getCreationDate());


                // Replaced on every bind; the captured final position is the index a tap reads
                // from MDatasize until the holder is bound again.
                holder1.rootmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefranceManager.PUTPOSITION(position);

                        File files = new File(MDatasize.get(position).getFilePath());
                        System.out.println("======>files.getName====>" + files.getName());
                        String strname = files.getName();

                        // Drops only the last extension, and only when the first dot is past index
                        // 0: report.final.docx becomes report.final, .hidden keeps its leading
                        // dot, and README stays as is.
                        if (strname.indexOf(".") > 0) {
                            strname = strname.substring(0, strname.lastIndexOf("."));
                        }
                        System.out.println("======>files.getName====>" + strname);

                        PrefranceManager.PUTONLYFILENAME(strname);

                        PrefranceManager.PUTFILEPATH(MDatasize.get(position).getFilePath());

                        // No extras go on the Intent, so whatever the opened screen learns about
                        // the chosen file has to come from the position, name and path stored
                        // above.
                        Intent i = new Intent(context, DocumentToPDF_Operation.class);
                        context.startActivity(i);

                    }
                });
        }


    }


    /**
     * Walks the view tree depth first, giving each TextView the Helvetica_C.otf typeface from
     * assets and only descending into groups; any exception, such as a missing asset, is swallowed
     * so the row keeps its default font.
     */
    private void overrideFonts(final Context context, final View v) {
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

        return MDatasize.get(position).getType();
    }

    /**
     * Gives null for every position, so callers of this interface get no bubble text.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        return null;
    }

    /**
     * Inner, not static, so it can use the adapter's context; taps go through the rootmain
     * listener set in onBindViewHolder, not through its empty onClick.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView txtname;
        TextView txtsize;
        TextView txtdate;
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

            nativeExpressAdView = new NativeExpressAdView(context);

            overrideFonts(context, rootmain);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
