package com.huawei.pad.elife.tv.remind;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.pad.elife.R;

//Configure Top View about TVMS parent UI
public class TVMSTopView extends LinearLayout implements View.OnClickListener {

    private LinearLayout linearLayout = null; // This is parent layout
    private LinearLayout layout01 = null; // This is first layer(mainly containing TextView)
    private LinearLayout layout02 = null; // This is second layer(mainly containing ImageView)
    private Context mContext = null; // record current Context
    private int mWidth = 0; // record the Width of the whole screen
    private int mHeight = 0; // record the Height of whole the screen
    private int imgWeight = 0; // This is image view Weight in the Text view(this is dynamic)
    private ImageView mImageButton = null;
    private WindowManager mWindowManager = null;
    private float position = 0;
    private String text = null; // content in the Text View(this is dynamic)

    private AutoScrollTextView autoScrollTextView ; // Define AutoScrollTextView

    private TVMSShowManager tvmsManage ; // Reference to TVMSShowManager

    /**
     * The view is unusable until init runs; only init builds the child views.
     */
    public TVMSTopView(Context context) {
        super(context);
        this.mContext = context;
    }


    // init the parameters for the TVMS Top view
    public TVMSTopView init(int w, int h, float p, String t, TVMSShowManager tm){

        Log.d("MS", "H -----   "+h +" , W ===  "+w);

        //initialization with screen parameters and text(used for auto scroll)
        this.mHeight = h;
        this.mWidth = w;
        this.text = t;
        this.position = p;
        this.tvmsManage = tm;

        //initialise the view and parameters
        initView();

        //use parameters to rearrange view
        setUpViews();

        // Returns this so init can be chained straight after the constructor.
        return this;
    }

    private void calViewWidthSize() {

        // calculate image width Weight
        imgWeight = 15;
        // Base weight 15 holds from 801 to 1280 px wide, and moves by one per 80 px outside that
        // range. For example, 1920 gives (1920-1280)/80 = 8, so 23; 800 gives -6, so 9.
        if ( this.mWidth <= 1280 && this.mWidth > 800) {
            imgWeight = 15;
        } else if (this.mWidth <= 800) {
            int weightAdjustment = (this.mWidth - 1280 ) / 80;
            imgWeight += weightAdjustment;
        } else if (this.mWidth > 1280) {
            int weightAdjustment = (this.mWidth - 1280 ) / 80;
            imgWeight += weightAdjustment;
        }
        Log.d("MS", "calViewHeightSize == imgWeight ------ >  "+imgWeight );

    }


    private void initView() {

        mWindowManager = (WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE); // get window controller

        // linearLayout is this same view, so setUpViews configures this view itself and adds the
        // two layers to it.
        linearLayout = this; //this.linearLayout

        autoScrollTextView = new AutoScrollTextView(this.mContext);
        autoScrollTextView.init(mWindowManager);

        mImageButton = new ImageView(this.mContext);

        // calculate image width Weight
        calViewWidthSize();
    }

    private void setUpViews() {

        // set the background for the top parent layout
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, this.mHeight ));
        linearLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
        linearLayout.setGravity(Gravity.TOP);

        // The children's weights, 1 for layout01 and imgWeight-1 for layout02, add up exactly to
        // this sum.
        linearLayout.setWeightSum(this.imgWeight); // this is defined for LinearLayout

        // Relative configure
        layout01 = new LinearLayout(this.mContext);
        layout02 = new LinearLayout(this.mContext);
        layout01.setOrientation(LinearLayout.HORIZONTAL);
        layout02.setOrientation(LinearLayout.HORIZONTAL);
        layout02.setLayoutParams( new LayoutParams(LayoutParams.FILL_PARENT, mHeight , this.imgWeight - 1));
        layout01.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, mHeight , 1));

        // auto scroll text
        autoScrollTextView.setSingleLine();
        autoScrollTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout01.setGravity(Gravity.CENTER_VERTICAL);
        layout02.setGravity(Gravity.CENTER);

        // Set data to auto scroll
        autoScrollTextView.setText(this.text);
        autoScrollTextView.setTextColor(Color.RED);
        autoScrollTextView.setTextSize(80.0f);
        autoScrollTextView.setBackgroundColor(Color.BLUE);

        // Set style for image button
        layout02.setBackgroundResource(R.drawable.close);

        // Add view to the parent layout
        layout01.addView(autoScrollTextView);
        layout02.addView(mImageButton);

        linearLayout.addView(layout01);
        linearLayout.addView(layout02);

        // set on click listener
        layout02.setOnClickListener(this);
    }

    // Set text for the AutoScrollTextView
    public void setText(String text)
    {
         // Calls made before init are dropped, because the text view is created in initView.
         if ( autoScrollTextView != null )
              autoScrollTextView.setText(text);
    }

    public AutoScrollTextView getAutoTextView()
    {
        return autoScrollTextView;
    }

    @Override
    public void onClick(View v) {
        if ( v == layout02 ) {
             Toast.makeText(this.mContext, "ShowImageView"
                 , Toast.LENGTH_SHORT).show();
             return;
        }
    }
}
