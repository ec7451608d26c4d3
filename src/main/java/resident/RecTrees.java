/*
 * Draws an animated scene on a fixed 176x208 area: three recursive binary trees over a desert
 * image, framed by sine-coloured bars and ended by a growing black disc. rec draws the trees in
 * fixed point through MathFP. draw, called once per frame, advances a shared timer that selects
 * the stages: a supplied picture with colour bars, trees with the bars parting over them, a
 * swinging branch angle after frame 305, and the disc after frame 400. setImage should be called
 * before the first draw.
 */
package resident;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class RecTrees extends GameCanvas {
    private int timer;

    private int nOfIter,angle,shrink;

    private int WIDTH=176,HEIGHT=208;
    private int maxAngle,minAngle,angleStep;
    private Image view,dream;
    private Font textFont;
    protected RecTrees() {
        super(true);
        nOfIter=7;
        angle=MathFP.toFP("0.002");
        shrink=MathFP.toFP("1.55");
        maxAngle=MathFP.toFP("0.6");
        minAngle=MathFP.toFP("0.002");
        angleStep=MathFP.toFP("0.01");

        textFont=Font.getFont(0,Font.STYLE_BOLD,16);

        try {
            view=Image.createImage("/desert.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Draws one segment of length s along (dx,dy) from (px,py). Below depth nOfIter it then
     * branches twice from the segment's tip, rotating the direction by +angle and -angle and
     * dividing the length by shrink. Starting at n=1 with nOfIter 7 gives seven levels, or 127
     * segments per tree.
     */
    private void rec(int px,int py,int dx,int dy,int s,int n,Graphics g)
    {
        int px2=MathFP.add(px,MathFP.mul(s,dx));
        int py2=MathFP.add(py,MathFP.mul(s,dy));
        g.drawLine(MathFP.toInt(px),MathFP.toInt(py),MathFP.toInt(px2),MathFP.toInt(py2));

        if (n>=nOfIter)
        {
            return;
        }else
        {
            px=MathFP.add(px,MathFP.mul(s,dx));
            py=MathFP.add(py,MathFP.mul(s,dy));
            s=MathFP.div(s,shrink);
        }
        n++;
        int dx2=MathFP.add(MathFP.mul(MathFP.cos(angle),dx),MathFP.mul(MathFP.sin(angle),dy)); // [ dxnew = dx*Math.cos(angle) + dy*Math.sin(angle) ]
        int dy2=MathFP.add(MathFP.mul(-MathFP.sin(angle),dx),MathFP.mul(MathFP.cos(angle),dy)); // [ dynew =  -dx*Math.sin(angle) + dy*Math.cos(angle) ]
        rec(px,py,dx2,dy2,s,n,g);// right

        dx2=MathFP.add(MathFP.mul(MathFP.cos(-angle),dx),MathFP.mul(MathFP.sin(-angle),dy)); // [ dxnew = dx*Math.cos(-angle) + dy*Math.sin(-angle) ]
        dy2=MathFP.add(MathFP.mul(-MathFP.sin(-angle),dx),MathFP.mul(MathFP.cos(-angle),dy)); // [ dynew =  -dx*Math.sin(-angle) + dy*Math.cos(-angle) ]
        rec(px,py,dx2,dy2,s,n,g);// left
    }
    private int bars=0,barTimer=0,barCloser=0;
    /**
     * Draws up to 200 pairs of 30-pixel bands, one more pair per frame, spreading i/2 pixels up
     * and down from the centre. Colours come from sines of the band index scaled by bars, which is
     * re-derived from barTimer after each frame. After frame 250, barCloser pushes both halves 3
     * pixels further apart per frame.
     */
    private void colorBars(Graphics g)
    {
        int barSize=barTimer;
        if (barTimer>200)
            barSize=200;
        for(int i=0;i<barSize;i++)
        {
            int k=(MathFP.sin(i*bars*2)/75)+100;
            int k1=(MathFP.sin(i*bars*4)/75)+100;
            int k2=(MathFP.sin(i*bars*6)/75)+100;
            g.setColor(k%255,k1%255,k2%255);
            g.fillRect(0, HEIGHT/2-i/2-15-barCloser, WIDTH, 30);
            g.fillRect(0, HEIGHT/2+i/2-15+barCloser, WIDTH, 30);
        }
        bars=(MathFP.sin(barTimer*400)/75)+100;
        if (barTimer>250)
            barCloser+=3;
        ++barTimer;
    }
    private int arc=0;
    /**
     * Black disc centred on the screen whose radius grows by 3 pixels per frame, covering the
     * scene.
     */
    private void arcGrow(Graphics g)
    {
        g.setColor(0,0,0);
        g.fillArc(WIDTH/2-arc,HEIGHT/2-arc,arc*2,arc*2,0,360);
        arc+=3;
    }

    public void setImage(Image img)
    {
        dream=img;
    }
    public void draw(Graphics g)
    {
        if (timer>250)
        {
            g.drawImage(view,0,0,0);
            if (timer>305)
            {
                // angle swings between minAngle and maxAngle; the step flips sign once angle leaves that
                // range.
                if(angle>maxAngle || angle<minAngle)
                    angleStep=-angleStep;

                angle=MathFP.add(angle,angleStep);
            }
            g.setColor(0,0,0);
            // Three trees rooted on the bottom edge at x 159, 30 and 72, each with its own
            // starting direction and trunk length.
            rec(MathFP.toFP(159),MathFP.toFP(HEIGHT),MathFP.toFP(-4),MathFP.toFP(-6),MathFP.toFP(5),1,g);

            rec(MathFP.toFP(30),MathFP.toFP(HEIGHT),MathFP.toFP(3),MathFP.toFP(-7),MathFP.toFP(6),1,g);

            rec(MathFP.toFP(72),MathFP.toFP(HEIGHT),MathFP.toFP(0),MathFP.toFP(-5),MathFP.toFP(12),1,g);

            g.setFont(textFont);
            // One sine value drives both the text's horizontal wobble and its green and blue
            // channels.
            int sin1=(MathFP.sin(timer*400)/75);
            g.setColor(235,(sin1+100)%255,(sin1+100)%255);
            g.drawString("REALTIME FRACTAL TREES ..!",sin1,10,0);
        }

        if (timer<290)
        {
            if (timer<250)
            {
                g.drawImage(dream,0,0,0);

            }
            // The bars are drawn after the trees, so from frame 251 to 289 they cover the tree
            // scene while parting.
            colorBars(g);
        }
        if (timer>400)
            arcGrow(g);
        ++timer;
    }

}
