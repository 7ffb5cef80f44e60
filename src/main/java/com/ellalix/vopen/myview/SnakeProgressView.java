/*
 * Draws a splash screen whose progress indicator is a snake: the welcome background, an icon near
 * the top, a fixed gray track of square blocks, and a red snake that covers more of the track as
 * the level rises. init derives the block size, gap and horizontal center from the display's width
 * and height. onDraw and drawSnake both walk the same path from those values: five blocks leftward
 * from the center at 80% of screen height, then up, right, up, a long run right, down, and a
 * 3x3-block end. setLevel stores the level that drawSnake reads during onDraw, which paints the
 * gray track first so the red blocks land on top.
 */
package com.ellalix.vopen.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ellalix.vopen.R;

/**
 * All positions are computed from the display's pixel size captured at construction, not from the
 * size this view is given in layout.
 */
public class SnakeProgressView extends View {
	Context context;
	Paint rectPaint,textPaint;
	/**
	 * Half the display width; the x of the rightmost bottom-row block, where both the track and
	 * the snake's tail start.
	 */
	private int centerX;
	private int screenWidth,screenHeight;
	private int blockSize;// 小块的大小，以像素(px)为单位
	private int blockGap;// 小块间的空隙，以像素(px)为单位
	/**
	 * Read by the switch in drawSnake: 1 to 26 each select a shape, and any other value draws no
	 * red blocks.
	 */
	private int level;//进度
	/**
	 * Set during onDraw: anchorX is centerX minus one step (the second bottom-row block) and
	 * anchorY is the top of the second block in the left column.
	 */
	int anchorX;//锚点x
	int anchorY;//锚点y
	/**
	 * Decoded on the first onDraw and kept for later passes; iconWidth and iconHeight are cached
	 * from it at the same time.
	 */
	Bitmap welcomeIcon;
	int iconWidth,iconHeight;/*图标的宽度和高度*/
	public SnakeProgressView(Context context) {
		super(context);
		init(context);
	}
	public SnakeProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	/**
	 * Shared by both constructors. Sizes scale with the display: on a 1080x1920 display blockSize
	 * is 33 and the gap is 2, so block origins are 35 px apart, centerX is 540 and the bottom row
	 * sits at y = 1536.
	 */
	private void init(Context context){
		this.context=context;
		rectPaint=new Paint();
		textPaint=new Paint();
		rectPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(35);
		textPaint.setColor(Color.GREEN);
		// Screen size is read once here, and every later coordinate derives from these values.
		screenWidth=context.getResources().getDisplayMetrics().widthPixels;
		screenHeight=context.getResources().getDisplayMetrics().heightPixels;
		centerX=screenWidth / 2;
		// Thirty-two block widths span the display; integer division drops any remainder, e.g.
		// 1080 / 32 = 33.
		blockSize = screenWidth / 32;
		blockGap = 2;
	}
	/**
	 * Paints the red snake over the gray track. Each case redraws the whole snake from the tail
	 * (the rightmost bottom-row block) rather than adding to a previous frame, because onDraw
	 * paints the full gray track first on every pass. The step between neighbouring block origins
	 * is blockSize + blockGap.
	 */
	private void drawSnake(Canvas canvas){
		int x=0,y=0;
		rectPaint.setColor(Color.RED);
		y=(int) (screenHeight*0.8);//起始y坐标
		// Levels 1-5 fill the bottom row, 6 adds the block above its left end, 7-11 climb the left
		// column, 12-14 go right from the column's top and step up, 15-23 cross the long upper
		// row, 24-26 descend at its right end, and 26 also paints the head image.
		switch (level) {
		case 1:
		{
			// num is 0 here, and the <= bound still draws exactly one block, at centerX.
			int num=level-1;//从尾巴开始画
			for (int i=0;i<=num;i++) {
				// Blocks run leftward: with the 1080-px figures from init, level 3 draws at x =
				// 540, 505 and 470.
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 2:
		{
			int num=level;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 3:
		{
			int num=level;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 4:
		{
			int num=level;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 5:
		{
			int num=level;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 6:
		{
			// Five row blocks, then one block a step above the leftmost of them, using the x the
			// loop leaves behind (centerX - 4 steps).
			int num=level-1;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
		}
			break;
		case 7:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			// The climbing column sits one step left of the raised block, so it starts at centerX
			// - 5 steps and at the raised block's y.
			x=x-blockSize-blockGap;
			num=level-6;
			for (int i = 0; i <num; i++) {
				// y shrinks cumulatively here; with num at most 2 for levels 7 and 8, the offsets
				// 0 and 1 step match the tempy form used from level 9 onward.
				y=y-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 8:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=level-6;
			for (int i = 0; i <num; i++) {
				y=y-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 9:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=level-6;
			// Offsets from a saved base keep each column block exactly one step above the previous
			// one: level 9 draws three blocks at one, two and three steps above the row.
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 10:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=level-6;
			int tempy=y;
			for (int i = 0; i <num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 11:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=level-6;
			int tempy=y;
			for (int i = 0; i <num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 12:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			// From here on the column is full at five blocks, and its top is five steps above the
			// bottom row.
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			// level - 10 = 2 blocks; the first lands on the column's top block, so only one new
			// block shows at this level.
			num=level-10;
			for (int i = 0; i < num; i++) {
				x+=(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 13:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			// Three blocks start from the column top's x, so two of them are new. Level 14 keeps
			// these three and adds one block above the last.
			int tempx=x;
			num=level-10;
			for (int i = 0; i <num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 14:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			// level - 11 is 3, the same run as level 13, so the only difference at this level is
			// the block drawn above it.
			num=level-11;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
		}
			break;
		case 15:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			// A second step up reaches the long upper row, seven steps above the bottom row. level
			// - 14 blocks run right from centerX - 3 steps, so level 23 draws all nine, ending at
			// centerX + 5 steps.
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 16:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i <num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 17:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i <num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 18:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 19:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i <num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 20:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i <num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i <num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 21:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i <num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 22:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 23:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			num=level-14;
			int x1=x;
			for (int i = 0; i < num; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 24:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			int x1=x;
			// The upper row is full at nine blocks, and the loop leaves x at its right end for the
			// descent.
			for (int i = 0; i < 9; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			// Going down from the row, i = 0 repaints the row's last block, so two iterations add
			// one new block and level 25's three add two.
			int y1=y;
			for (int i = 0; i < 2; i++) {
				y=y1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			
		}
			break;
		case 25:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			int x1=x;
			for (int i = 0; i < 9; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int y1=y;
			for (int i = 0; i < 3; i++) {
				y=y1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
		}
			break;
		case 26:
		{
			int num=5;//从尾巴开始画
			for (int i = 0; i < num; i++) {
				x=centerX-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=(int) (screenHeight*0.8);
			y=y-blockSize-blockGap; 
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			x=x-blockSize-blockGap;
			num=5;
			int tempy=y;
			for (int i = 0; i < num; i++) {
				y=tempy-(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int tempx=x;
			num=3;
			for (int i = 0; i < num; i++) {
				x=tempx+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			y=y-(blockSize+blockGap);
			canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			y=y-(blockSize+blockGap);
			int x1=x;
			for (int i = 0; i < 9; i++) {
				x=x1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			int y1=y;
			for (int i = 0; i < 3; i++) {
				y=y1+(blockSize+blockGap)*i;
				canvas.drawRect(x, y, x+blockSize, y+blockSize, rectPaint);
			}
			// After the descent y is five steps above the bottom row; two more steps down put it
			// three steps above, the top edge of the gray 3x3 end square that onDraw draws.
			y=y+(blockSize+blockGap)*2;
			//此处画头部
			x=x-3*blockSize;
			// The head rectangle grows the gray end square (x to x + 3 blocks, y to y + 3 blocks)
			// by three block sizes on every side. This gives a 9x9-block area centred on that
			// square, and the whole bitmap is scaled into it because the source rect is null.
			Rect headBitmapRect=new Rect(x- 3*blockSize, y-3*blockSize, x +6*blockSize, y+6*blockSize);
			// Decoded from resources on every pass at level 26, unlike the welcome icon, which is
			// cached in a field.
			Bitmap headBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_big_active);
			canvas.drawBitmap(headBitmap, null, headBitmapRect, rectPaint);
		}
			break;
		// Zero, negative or above-26 levels end up here, so only the gray track shows.
		default:
			break;
		}
	}
	/***
	 * 设置进度，外界控制蛇是几级进度，取值范围是1-26
	 * @param level
	 */
	public final void setLevel(int level){
		// Only stores the value and requests no redraw, so the snake changes the next time onDraw
		// runs.
		this.level=level;
	}
	/**
	 * Draws the whole path in gray on every pass, then calls drawSnake so the red progress
	 * overwrites the matching part. These gray steps mirror the level-26 case in drawSnake, so a
	 * change to the path must be made in both places.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundResource(R.drawable.welcome_bg);
		int x = 0, y = 0;
		/*画出图标*/
		if (welcomeIcon==null) {
			// Decoded only on the first pass; later passes reuse the bitmap and its cached size.
			welcomeIcon=BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome_icon);
			iconWidth=welcomeIcon.getWidth();
			iconHeight=welcomeIcon.getHeight();
		}
		// rectPaint is shared with drawSnake, which leaves it red, so it has to be set back to
		// gray on each pass before the track is drawn.
		rectPaint.setColor(Color.GRAY);
		// The left edge at centerX - iconWidth / 2 centres the icon; its top is 5% of screen
		// height, e.g. 96 px on a 1920-px display.
		canvas.drawBitmap(welcomeIcon	, centerX-iconWidth/2, (int)(screenHeight*0.05),rectPaint);
		y = (int) (screenHeight * 0.8);// 起始y坐标
		for (int i = 0; i < 5; i++) {
			x = centerX - (blockSize + blockGap) * i;
			canvas.drawRect(x, y, x + blockSize, y + blockSize, rectPaint);
		}
		// anchorX is the x of the second bottom-row block; anchorY is taken from the second block
		// of the left column below.
		anchorX=centerX-(blockSize + blockGap) * 1;
		y = y - blockSize - blockGap;
		// x still holds the last row block (centerX - 4 steps), so this block sits directly above
		// the row's left end.
		canvas.drawRect(x, y, x + blockSize, y + blockSize, rectPaint);
		x = x - blockSize - blockGap;
		int num = 5;
		int tempy = y;
		for (int i = 0; i < num; i++) {
			y = tempy - (blockSize + blockGap) * i;
			if (i==1) {//第二个小矩形的y作为锚点
				anchorY=y;
			}
			canvas.drawRect(x, y, x + blockSize, y + blockSize, rectPaint);
		}
		//向右
		int tempx = x;
		// The run starts on the column's top block, overlapping it, and ends two steps right, at
		// centerX - 3 steps.
		for (int i = 0; i < 3; i++) {
			x = tempx + (blockSize + blockGap) * i;
			canvas.drawRect(x, y, x + blockSize, y + blockSize, rectPaint);
		}
		y=y-(blockSize + blockGap);
		canvas.drawRect(x, y, x + blockSize, y + blockSize, rectPaint);
		y=y-(blockSize + blockGap);
		// Nine blocks on the top row, seven steps above the bottom row, from centerX - 3 to
		// centerX + 5 steps.
		num=9;
		tempx = x;
		for (int i = 0; i < num; i++) {
			x = tempx + (blockSize + blockGap) * i;
			canvas.drawRect(x, y, x + blockSize, y + blockSize, rectPaint);
		}
		//向下
		tempy = y;
		// i = 0 repaints the row's right end, and the last block lands five steps above the bottom
		// row.
		for (int i = 0; i < 3; i++) {
			y = tempy + (blockSize + blockGap) * i;
			canvas.drawRect(x, y, x + blockSize, y + blockSize, rectPaint);
		}
		// Moves to the end square, two steps lower and three block sizes left, which is drawn as
		// one 3x3-block rectangle; the level-26 head bitmap in drawSnake is centred on it.
		y=y+(blockSize + blockGap)*2;
		x=x-blockSize*3;
		canvas.drawRect(x, y, x + blockSize*3, y + blockSize*3, rectPaint);
		// Called last so the red blocks paint over the gray ones.
		drawSnake(canvas);
	}
	/**
	 * Uses the default measurement; nothing in the drawing reads the measured size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * The new size is not used; coordinates stay tied to the display metrics captured in init.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
