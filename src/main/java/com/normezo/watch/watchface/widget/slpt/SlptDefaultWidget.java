/*
 * Holds a low-power widget's position, size, model and 26WC flag, and turns the model into layout
 * paddings and a digit-font folder. Every constructor ends in the seven-argument one, which stores
 * the fields and sets the paddings once. Subclasses implement getWidgetView and build it from
 * getNumPath, getDefaultNumMem, getDotView and getPercentView. Each of those reads its assets
 * again on every call, and nothing is cached.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Base of the low-power data widgets: the widget's box, its model (the style, which picks the
 * digit font and the paddings) and whether it is built for the 26WC clock.
 * <p>
 * Digit fonts per model: 1 datawidget/font/02/, 2 datawidget/font/03/8c/, 3
 * datawidget/model_3/8C/num/, 4 datawidget/model_4/font/, any other datawidget/font/01/; model -1
 * takes the folder its caller gives. Each folder holds 0.png to 9.png, point.png and percent.png.
 */
public abstract class SlptDefaultWidget {
	public static final int POWER_LEVLE_MODE_10 = 10;
	public static final int POWER_LEVEL_MODE_11 = 11;

	/** Models other than 1 and 4 stack icon and data: their offsets from the widget's top. */
	protected int iconPadTop;
	protected int dataPadTop;
	/** Models 1 and 4 put icon and data in a row: the gap between them. */
	protected int dataPadLeft;

	private Context mContext;
	private int mX, mY, mWidth, mHeight, mModel;
	private boolean mNeed26WC;
	/**
	 * Stays null unless the numPath constructor sets it, and getNumPath returns it only for model
	 * -1.
	 */
	private String mNumPath;

	public SlptDefaultWidget(Context context, int x, int y, int width, int height, int model) {
		// Passes need26WC as false, so the paddings are set exactly as in the full constructor.
		this(context, x, y, width, height, model, false);
	}

	public SlptDefaultWidget(Context context, int x, int y, int width, int height, int model, boolean need26WC) {
		mContext = context;
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
		mModel = model;
		mNeed26WC = need26WC;
		// Models 1 and 4 set only dataPadLeft and leave both top offsets at 0. Every other model
		// leaves dataPadLeft at 0: model 3 takes 20 and 56, and all the rest, including -1 and 5,
		// take 16 and 46.
		switch (model) {
		case 1:
		case 4:
			dataPadLeft = 4;
			break;
		case 3:
			iconPadTop = 20;
			dataPadTop = 56;
			break;
		default:
			iconPadTop = 16;
			dataPadTop = 46;
			break;
		}
	}

	/** Model -1: the digits, dot and percent come from numPath. */
	public SlptDefaultWidget(Context context, int x, int y, int width, int height, int model, String numPath) {
		// Chains to the full constructor first, so model -1 goes through the default padding
		// branch (16 and 46) before the folder is stored; a widget built here is never flagged
		// 26WC.
		this(context, x, y, width, height, model, false);
		mNumPath = numPath;
	}

	public abstract SlptViewComponent getWidgetView();

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getModel() {
		return mModel;
	}

	public boolean checkNeed26WC() {
		return mNeed26WC;
	}

	/** The model's digit folder. */
	String getNumPath() {
		// Every result ends in a slash, so callers append file names directly; for example, model
		// 3 and digit 7 give datawidget/model_3/8C/num/7.png.
		switch (mModel) {
		case -1:
			return mNumPath;
		case 1:
			return "datawidget/font/02/";
		case 2:
			return "datawidget/font/03/8c/";
		case 3:
			return "datawidget/model_3/8C/num/";
		case 4:
			return "datawidget/model_4/font/";
		default:
			return "datawidget/font/01/";
		}
	}

	/** The ten digit pictures of the model's font, index = digit. */
	public byte[][] getDefaultNumMem() {
		// Slot i holds the bytes of i.png, so a number view can index the array by digit value.
		// Each call re-reads all ten files into a new array.
		byte[][] mem = new byte[10][];
		for (int i = 0; i < 10; i++) {
			mem[i] = SimpleFile.readFileFromAssets(mContext, getNumPath() + i + ".png");
		}
		return mem;
	}

	/** A new decimal point in the model's font. */
	public SlptPictureView getDotView() {
		// Builds a new view and reads point.png anew on every call.
		SlptPictureView dot = new SlptPictureView();
		dot.setImagePicture(SimpleFile.readFileFromAssets(mContext, getNumPath() + "point.png"));
		return dot;
	}

	/** A new percent sign in the model's font. */
	public SlptViewComponent getPercentView() {
		// Returns the base component type, though it builds a picture view, and reads percent.png
		// anew on each call just like the dot.
		SlptPictureView percent = new SlptPictureView();
		percent.setImagePicture(SimpleFile.readFileFromAssets(mContext, getNumPath() + "percent.png"));
		return percent;
	}
}
