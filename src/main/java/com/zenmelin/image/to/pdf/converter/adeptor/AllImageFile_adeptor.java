/*
 * Drives a RecyclerView from a list of DetailClass entries, drawing each as an image file row or a
 * native ad row according to the entry's getType value. An image row shows name, size, creation
 * date and the picture decoded from the file's path. The constructor keeps the list in a static
 * field, appends every name to a static name list, and stores the network state in a static flag.
 * The static nested ad holder reads that flag when it is created. Tapping an image row saves the
 * position, the file name without extension and the full path via PrefranceManager, then starts
 * ImageToPdf_Operation with an Intent holding no extras.
 */
package com.zenmelin.image.to.pdf.converter.adeptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.zenmelin.image.to.pdf.converter.FileOperationActivity.ImageToPdf_Operation;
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

public class AllImageFile_adeptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BubbleTextGetter {
    Context context;
    /**
     * Static, so every instance of this adapter shares one list; each constructor replaces it, and
     * all counting, view typing and binding read from it.
     */
    public static ArrayList<DetailClass> MDatasize = new ArrayList<>();
    /**
     * Static because ViewHolderAdMob is a static nested class with no adapter reference; its
     * constructor checks this before requesting an ad.
     */
    public static boolean isPresentinternet = false;
    /**
     * The constructor appends each entry's name here in list order; this class never removes any.
     */
    public static ArrayList<String> Mdataname = new ArrayList<>();

    public AllImageFile_adeptor(Context context, ArrayList<DetailClass> MData) {
        this.context = context;
        this.MDatasize = MData;

        for (int i = 0; i <= MDatasize.size() - 1; i++) {
            Mdataname.add(MDatasize.get(i).getName());
        }

        // Placed after the context assignment, which isNetworkAvailable depends on; the value is
        // read once and reused by every ad holder created afterwards.
        isPresentinternet = isNetworkAvailable();

    }


    /**
     * A view type other than 0 or 2 falls to default and returns null, so getType is expected to
     * give 0 or 2 for every entry.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // view type 0 is a file row, 2 is a native ad row
        switch (viewType) {
            case 0:
                View v = inflater.inflate(R.layout.allimagefilelist_adeptor, parent, false);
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
     * Loads its ad only once, in the constructor; onBindViewHolder ignores view type 2, so a
     * recycled ad holder keeps its earlier ad.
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

            // With no network no ad view is made or requested; the frame is visible regardless.
            if (!isPresentinternet) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                try {

                    nativeExpressAdView = new NativeExpressAdView(context);
                    nativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.Nativesmall));
                    nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The ad view is not yet inside the frame; onAdLoaded below adds it when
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
     * Returns true only when an active network exists and is connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Only view type 0 is bound here; ad rows are complete once their holder is constructed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case 0:
                final ItemHolder holder1 = (ItemHolder) holder;


                holder1.txtname.setText(MDatasize.get(position).getName());
                // The empty-string prefix converts getSize's result to a String for setText.
                holder1.txtsize.setText("" + MDatasize.get(position).getSize());
                holder1.txtdate.setText(MDatasize.get(position).getCreationDate());

                File imgFile = new File(MDatasize.get(position).getFilePath());

                // A missing file clears the image view, so a reused holder doesn't keep the
                // picture it showed for an earlier row.
                if (imgFile.exists()) {

                    // decodeFile returns null for data it cannot decode, which blanks the view
                    // just as the missing-file branch does; the whole file is decoded again on
                    // every bind of the row.
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    holder1.imageView.setImageBitmap(myBitmap);

                } else {
                    holder1.imageView.setImageBitmap(null);
                }

                // Replaced on each bind; the captured final position is what a tap uses to index
                // MDatasize until this holder is bound again.
                holder1.rootmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefranceManager.PUTPOSITION(position);

                        File files = new File(MDatasize.get(position).getFilePath());
                        System.out.println("======>files.getName====>" + files.getName());
                        String strname = files.getName();

                        // Removes only the last extension, and only if the first dot comes after
                        // index 0: scan.page1.jpg becomes scan.page1, .thumb stays whole, and a
                        // name without a dot is kept.
                        if (strname.indexOf(".") > 0) {
                            strname = strname.substring(0, strname.lastIndexOf("."));
                        }
                        System.out.println("======>files.getName====>" + strname);

                        PrefranceManager.PUTONLYFILENAME(strname);

                        PrefranceManager.PUTFILEPATH(MDatasize.get(position).getFilePath());

                        // No extras are attached, so the opened screen can learn the chosen image
                        // only from the position, name and path saved above.
                        Intent i = new Intent(context, ImageToPdf_Operation.class);
                        context.startActivity(i);

                    }
                });

        }


    }


    /**
     * Descends through every view group and applies the Helvetica_C.otf typeface from assets to
     * each TextView; an exception such as a missing asset is swallowed, leaving the default font.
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
     * Always returns null, so no bubble text is ever provided for any position.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        return null;
    }

    /**
     * Inner, not static, so it can use the adapter's context; taps go through the rootmain
     * listener set in onBindViewHolder rather than this empty onClick.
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
