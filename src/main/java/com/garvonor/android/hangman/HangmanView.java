/*
 * Draws the whole game from the HangmanGame singleton on every onDraw: the gallows, a figure that
 * grows with the wrong-guess count, a won or lost message, and the word as letters or blanks. init
 * fixes all geometry once, as multiples of one unit read from the view's XML "unit" attribute, so
 * the constructor must store the AttributeSet before init runs. Typeface and text colour are read
 * from the game on each draw. applyTheme re-reads the background and invalidates, so the next draw
 * uses the new theme. A single Paint is reconfigured step by step during a draw, so later steps
 * inherit the style, colour and width left by earlier ones.
 */
package com.garvonor.android.hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * Draws the gallows, the hanged man, the game result and the word to guess.
 */
public class HangmanView extends View
{

    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = this.getWidth();
        
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        
        paint.setTypeface(HangmanGame.getInstance().getTypeface());
        paint.setColor(HangmanGame.getInstance().getTextColor());
        
        paint.setStrokeWidth(3);
        // The gallows is drawn in 3px strokes. The ground line is inset 15px from both edges, the
        // post rises past the beam by tickOffset, the beam overhangs both ends by tickOffset, and
        // a diagonal brace joins points 3 units down the post and 3 units along the beam. With
        // unit 10 the post stands at x 50, the beam at y 80 and the rope at x 230.
        canvas.drawLine(15, baselineY, width - 15, baselineY, paint);
        canvas.drawLine(postX, baselineY, postX, beamY - tickOffset, paint);
        canvas.drawLine(postX - tickOffset, beamY, ropeX + tickOffset, beamY, paint);
        canvas.drawLine(postX, beamY + unit * 3, postX + unit * 3, beamY, paint);
        paint.setStrokeWidth(2);
        
        // The rope is drawn in every state, even before any wrong guess.
        canvas.drawLine(ropeX, beamY, ropeX, ropeTopY, paint);
        // state 3 means the game is lost, state 2 means it is won
        int state = HangmanGame.getInstance().getState();
        // Each wrong guess adds one part, in the order head, body, left arm, right arm, left leg,
        // right leg; counts above 6 add nothing more.
        int wrongCnt = HangmanGame.getInstance().getWrongCount();
        if (wrongCnt > 0)
            canvas.drawCircle(ropeX, ropeTopY + headRadius, headRadius, paint);
        if (wrongCnt > 1)
            canvas.drawLine(ropeX, bodyTopY, ropeX, hipY, paint);
        
        // When the game is lost, arms and legs spread only 1 unit sideways instead of 3, so the
        // limbs hang almost straight down.
        float armSpreadX = (state == 3) ? armDxLost : armDxDefault;
        float legSpreadX = (state == 3) ? legDxLost : legDxDefault;
        
        if (wrongCnt > 2)
            canvas.drawLine(ropeX, shoulderY, ropeX - armSpreadX, shoulderY + armDropY, paint);
        if (wrongCnt > 3)
            canvas.drawLine(ropeX, shoulderY, ropeX + armSpreadX, shoulderY + armDropY, paint);
        if (wrongCnt > 4)
            canvas.drawLine(ropeX, hipY, ropeX - legSpreadX, hipY + legDropY, paint);
        if (wrongCnt > 5)
            canvas.drawLine(ropeX, hipY, ropeX + legSpreadX, hipY + legDropY, paint);
                
        // draw the dead face if the game is lost
        if (state == 3)
        {
        	paint.setStrokeWidth(1);
        	
        	// The head centre is bodyTopY minus headRadius. The eyes sit 0.3 units above it and
        	// 0.5 units either side of the rope, and each eye is an X of two diagonals with
        	// half-sizes 0.3 by 0.2 units.
        	float eyeY = bodyTopY - headRadius - 0.3f * unit;
        	float leftEyeX = ropeX - 0.5f * unit;
        	canvas.drawLine(
        			leftEyeX - eyeHalfWidth, eyeY - eyeHalfHeight, 
        			leftEyeX + eyeHalfWidth, eyeY + eyeHalfHeight,
        			paint);
        	canvas.drawLine(
        			leftEyeX - eyeHalfWidth, eyeY + eyeHalfHeight, 
        			leftEyeX + eyeHalfWidth, eyeY - eyeHalfHeight,
        			paint);
        	
        	float rightEyeX = ropeX + 0.5f * unit;
        	canvas.drawLine(
        			rightEyeX - eyeHalfWidth, eyeY - eyeHalfHeight, 
        			rightEyeX + eyeHalfWidth, eyeY + eyeHalfHeight,
        			paint);
        	canvas.drawLine(
        			rightEyeX - eyeHalfWidth, eyeY + eyeHalfHeight, 
        			rightEyeX + eyeHalfWidth, eyeY - eyeHalfHeight,
        			paint);
        	
        	float mouthRadius = 0.7f * unit;
        	RectF rect = new RectF(ropeX - mouthRadius, 
        			bodyTopY - mouthRadius, 
        			ropeX + mouthRadius, 
        			bodyTopY + mouthRadius);
        	// Angles run clockwise from the positive x axis, so 225 to 315 degrees is the top
        	// quarter of a circle centred on the bottom of the head. The arc bulges upward as a
        	// frown just above the chin; with unit 10 its peak is at y 128 and the head bottom at
        	// 135.
        	canvas.drawArc(rect, 225, 90, false, paint);
        	
        }
        
        paint.setStrokeWidth(1);
        
        paint.setStyle(Paint.Style.FILL);
        // Centre alignment makes every x passed to drawText below the middle of a glyph, which the
        // letter layout relies on.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize * 1.5f);
        
        // In state 1 no message is drawn.
        if (state == 3)
        {
        	paint.setColor(Color.RED);
        	canvas.drawText(ctx.getString(R.string.game_lost), messageX, messageY, paint);
        }
        else if (state == 2)
        {
            paint.setColor(HangmanGame.getInstance().getTextColor());
            canvas.drawText(ctx.getString(R.string.game_won), messageX, messageY, paint);
        }
        
        // draw the word
        StringBuffer wordText = HangmanGame.getInstance().getWord();
        StringBuffer guessed = HangmanGame.getInstance().getGuessed();
        // Letters are letterSpacing apart, and this start centres the word half a spacing to the
        // right of the midpoint between post and rope. With unit 10 and a 5-letter word:
        // (50+230)/2 + 16 - 16*5/2 = 116, so letters fall at 116, 132, 148, 164 and 180.
        float startX = (postX + ropeX)/2 + letterSpacing - letterSpacing * wordText.length()/2;
        paint.setTextSize(textSize);

        for (int i=0; i<wordText.length(); i++)
        {
            String c = wordText.substring(i, i+1);
            
            boolean drawLine = false;
            // Once the game is lost every letter is shown, and colour marks which letters were
            // missed. In other states the colour stays as set earlier in this draw.
            if (state == 3)
            {
                // if the user lost, draw the chars that were not guessed in red
            	if (guessed.indexOf(c) == -1)
            		paint.setColor(Color.RED);
                else
                	paint.setColor(HangmanGame.getInstance().getTextColor());
            
            }
            else
            {
                // otherwise draw a blank for each char that was not guessed yet
            	if (guessed.indexOf(c) == -1)
            		drawLine = true;
            }
            
            // A blank is an underline 4px below the text baseline and 4px shorter than one letter
            // slot, so neighbouring blanks stay apart.
            if (drawLine)
                canvas.drawLine(
                        startX - letterSpacing/2 + 2, wordY + 4, 
                        startX + letterSpacing/2 - 2, wordY + 4, 
                        paint);
            else
                canvas.drawText(c.toUpperCase(), startX, wordY, paint);
            
            startX += letterSpacing;
        }
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
    private void init(Context context)
    {
        ctx = context;
        // Every size below scales with this value. A missing or non-integer "unit" attribute makes
        // parseInt throw, so the view cannot be built; the attribute is read with a null
        // namespace.
        unit = Integer.parseInt(attribs.getAttributeValue(null, "unit"));
        // With unit 10 this gives baseline 284, rope top 105, head radius 15, body top 135,
        // shoulders 150, hips 195 and word baseline 264.
        baselineY = unit * 28.4f;
        
        postX = unit * 5;
        beamY = unit * 8f;
        ropeX = unit * 23;
        ropeTopY = unit * 10.5f;
        headRadius = unit * 1.5f;
        bodyTopY = ropeTopY + headRadius * 2;
        shoulderY = bodyTopY + unit * 1.5f;
        hipY = shoulderY + unit * 4.5f;
        
        armDxDefault = unit * 3;
        armDropY = unit * 3;
        
        legDxDefault = unit * 3;
        legDropY = unit * 4;
        
        armDxLost = unit * 1;
        legDxLost = unit * 1;
        
        tickOffset = unit * 0.8f;
        
        eyeHalfWidth = 0.3f * unit;
        eyeHalfHeight = 0.2f * unit;
        
        messageX = unit * 14;
        messageY = unit * 12;
        
        wordY = baselineY - unit * 2;
        letterSpacing = unit * 1.6f;
        textSize = unit * 1.5f;
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.BLACK);
        
        // Lets the view take focus in touch mode, so key events can reach onKeyDown.
        this.setFocusableInTouchMode(true);
        
        this.setBackgroundResource(HangmanGame.getInstance().getBackgroundResource());
    }
    
    /**
     * Only the background must be set here, because onDraw fetches typeface and colours fresh once
     * invalidate triggers it.
     */
    public void applyTheme()
    {
    	setBackgroundResource(HangmanGame.getInstance().getBackgroundResource());
    	invalidate();
    }
    
    public HangmanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must be assigned before init, which reads the unit attribute from it.
        attribs = attrs;
        init(context);

    }
    
    private Paint  paint;
    private AttributeSet attribs;
    private Context ctx;
    
    private float  unit = 10;
    
    private float  baselineY;
    private float  postX;
    private float  beamY;
    private float  ropeX;
    private float  ropeTopY;
    private float  headRadius;
    private float  bodyTopY;
    private float  shoulderY;
    private float  hipY;
    
    private float  armDxDefault;
    private float  armDropY;
    
    private float  legDxDefault;
    private float  legDropY;
    
    private float  armDxLost;
    private float  legDxLost;
    
    private float  tickOffset;
    
    /**
     * init recomputes both values from the XML unit, so these initial values hold only until the
     * constructor finishes.
     */
    private float eyeHalfWidth = 0.3f * unit;
    private float eyeHalfHeight = 0.2f * unit;
    
    private float  messageX;
    private float  messageY;
    
    private float  wordY;
    private float  letterSpacing;
    private float  textSize;
}
