/*
 * Builds a title bar from XML attributes. The attribute constructor reads text, colours, sizes and
 * drawables for a left item, a centred title and a right item, and adds an ImageView or TextView
 * child for each one given. It then attaches click listeners that forward taps to the
 * TopLayoutListener in the listener field. Only that constructor creates children; the other two
 * leave titleView and the icons null, so setTitle, the icon show/hide methods and getTitleText
 * then do nothing or return empty text.
 */
package com.ixrelor.agri.hn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

public class TopLayout extends RelativeLayout {
    /**
     * Each stays null when its attribute is missing, and the public methods check for null before
     * use.
     */
    private ImageView leftIcon = null, rightIcon = null;
    private TextView titleView = null, leftText = null, rightText = null;

    /**
     * leftParams and rightParams are reused: when one side has both an image and a text, the
     * text's params replace the icon's in the field, though each child keeps the params it was
     * added with.
     */
    private RelativeLayout.LayoutParams leftParams = null, rightParams = null,
            titleParams = null;

    private Drawable leftBackground = null, rightBackground = null,
            leftImage = null, rightImage = null;

    /**
     * Font sizes in pixels, applied with COMPLEX_UNIT_PX.
     */
    private float titleSize = 0, leftSize = 0, rightSize = 0;

    private int leftWidth = 0;
    private int leftHeight = 0;
    private int rightWidth = 0;
    private int rightHeight = 0;

    private int titleColor = 0, backgroundColor = 0, leftTextColor = 0, rightTextColor = 0;

    private String title = null, leftTextValue = null, rightTextValue = null;

    /**
     * Package-private so the four click listener classes can read it at tap time; while it is
     * null, taps are ignored.
     */
    TopLayoutListener listener = null;

    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TopLayout);
        title = typedArray.getString(R.styleable.TopLayout_title);
        titleColor = typedArray.getColor(R.styleable.TopLayout_titleColor, context.getResources().getColor(R.color.white));
        // The defaults 22, 18, 48 and 60 are raw pixel values, not dp, since getDimensionPixelSize
        // returns its default unconverted.
        titleSize = typedArray.getDimensionPixelSize(R.styleable.TopLayout_titleSize, 22);
        backgroundColor = typedArray.getColor(R.styleable.TopLayout_backgroundColor, context.getResources().getColor(R.color.transparent));

        leftImage = typedArray.getDrawable(R.styleable.TopLayout_leftImage);
        leftTextValue = typedArray.getString(R.styleable.TopLayout_leftText);
        leftSize = typedArray.getDimensionPixelSize(R.styleable.TopLayout_leftTextSize, 18);
        leftTextColor = typedArray.getColor(R.styleable.TopLayout_leftTextColor, context.getResources().getColor(R.color.white));
        leftHeight = typedArray.getDimensionPixelSize(R.styleable.TopLayout_leftHeight, 48);
        leftWidth = typedArray.getDimensionPixelSize(R.styleable.TopLayout_leftWidth, 60);
        leftBackground = typedArray.getDrawable(R.styleable.TopLayout_leftBackground);

        rightImage = typedArray.getDrawable(R.styleable.TopLayout_rightImage);
        rightTextValue = typedArray.getString(R.styleable.TopLayout_rightText);
        rightSize = typedArray.getDimensionPixelSize(R.styleable.TopLayout_rightTextSize, 18);
        rightTextColor = typedArray.getColor(R.styleable.TopLayout_rightTextColor, context.getResources().getColor(R.color.white));
        rightHeight = typedArray.getDimensionPixelSize(R.styleable.TopLayout_rightHeight, 48);
        rightWidth = typedArray.getDimensionPixelSize(R.styleable.TopLayout_rightWidth, 60);
        rightBackground = typedArray.getDrawable(R.styleable.TopLayout_rightBackground);
        
        // Every value is copied out before recycle, which returns the array for reuse and so must
        // come after the last read.
        typedArray.recycle();

        if (leftImage != null) {
            leftIcon = new ImageView(context);
            // setBackground exists only from Jelly Bean, so older versions fall back to
            // setBackgroundDrawable; the same check repeats for each child.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
	            leftIcon.setBackground(leftBackground);
			}else{
				leftIcon.setBackgroundDrawable(leftBackground);
			}
            leftIcon.setImageDrawable(leftImage);
            leftParams = new RelativeLayout.LayoutParams(leftWidth, leftHeight);
            leftParams
                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            // The icon is pinned to the parent's left edge at the configured size, and
            // CENTER_INSIDE scales the image down to fit without cropping.
            leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.addView(leftIcon, leftParams);
        }

        if (rightImage != null) {
            rightIcon = new ImageView(context);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
	           rightIcon.setBackground(rightBackground);
			}else{
				rightIcon.setBackgroundDrawable(rightBackground);
			}
            
            rightIcon.setImageDrawable(rightImage);
            rightParams = new RelativeLayout.LayoutParams(rightWidth,
                    rightHeight);
            rightParams
                    .addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.addView(rightIcon, rightParams);
        }
        // An empty left text adds no view. Because the text is added after the icon and aligned to
        // the same edge, a text and an icon given together overlap, with the text drawn on top.
        if (leftTextValue != null) {
            if (!"".equals(leftTextValue)) {
                leftText = new TextView(context);
                leftText.setText(leftTextValue);
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
                leftText.setTextColor(leftTextColor);
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                	leftText.setBackground(leftBackground);
				}else{
					leftText.setBackgroundDrawable(leftBackground);
				}
                leftParams = new RelativeLayout.LayoutParams(leftWidth,
                        leftHeight);
                leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                        RelativeLayout.TRUE);
                leftText.setGravity(Gravity.CENTER);
                this.addView(leftText, leftParams);
            }
        }
        if (rightTextValue != null) {
            if (!"".equals(rightTextValue)) {
                rightText = new TextView(context);
                rightText.setText(rightTextValue);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
                rightText.setTextColor(rightTextColor);
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                	rightText.setBackground(rightBackground);
				}else{
					rightText.setBackgroundDrawable(rightBackground);
				}
                rightParams = new RelativeLayout.LayoutParams(rightWidth,
                        rightHeight);
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                        RelativeLayout.TRUE);
                rightText.setGravity(Gravity.CENTER);
                this.addView(rightText, rightParams);
            }
        }
        // Unlike the side texts, an empty title still creates a centred view; only a missing
        // attribute skips it.
        if (title != null) {
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleView.setTextColor(titleColor);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            // WRAP_CONTENT with CENTER_IN_PARENT keeps the title centred in the bar whatever its
            // length and the side widths.
            titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                    RelativeLayout.TRUE);
            this.addView(titleView, titleParams);
        }

        this.setBackgroundColor(backgroundColor);
        // Listeners are attached only to children that were created, each holding this layout so a
        // tap reaches whatever listener is set at that moment.
        if (leftIcon != null) {
            leftIcon.setOnClickListener(new LeftIconClickListener(this));
        }
        if (leftText != null) {
            leftText.setOnClickListener(new LeftTextClickListener(this));
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(new RightIconClickListener(this));
        }
        if (rightText != null) {
            rightText.setOnClickListener(new RightTextClickListener(this));
        }
    }

    /**
     * Reads no attributes and adds no children.
     */
    public TopLayout(Context context) {
        super(context);
    }

    public TopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void hideRightIcon() {
        if (rightIcon != null) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE; showRightIcon makes it
            // visible again.
            rightIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String title) {
        // A null title is ignored rather than clearing the text.
        if (title != null && titleView != null) {
            titleView.setText(title);
        }

    }

    public void showRightIcon() {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    public String getTitleText() {
        // Returns the trimmed text, or an empty string when no title view exists.
        return titleView == null ? "" : titleView.getText().toString().trim();
    }

    /**
     * Can be set or replaced at any time, including with null to stop forwarding taps.
     */
    public void setOnTopLayoutListener(TopLayoutListener listener) {
        this.listener = listener;
    }
    
    
}
