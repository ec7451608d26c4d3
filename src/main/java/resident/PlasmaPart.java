/*
 * Renders one demo scene into a caller-supplied pixel buffer. The constructor precomputes a
 * per-pixel plasma value table once. Each draw call then recolours the buffer through a cycling
 * 256-entry palette, blits it with drawRGB and may overlay a scrolling text bar. A frame counter
 * in draw sequences the scene: a supplied backdrop for the first 100 frames, a centre-out plasma
 * reveal, full-screen plasma, then a horizontal squeeze onto a loaded picture, with the text bar
 * once the counter passes 100. The pixel and plasma arrays are shared references that must each
 * hold at least WIDTH*HEIGHT ints.
 */
package resident;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class PlasmaPart extends GameCanvas {
    private int WIDTH;
    private int HEIGHT;
    private int[] palette;
    private int[] pixelArray;
    private String scrollText;
    private Font textFont;
    private Image tempRGB;
    private Image dreamImage;
    private int[] plasma;
    /**
     * Stores both arrays by reference, so the caller's plasma array is the one that receives the
     * precomputed table.
     */
    protected PlasmaPart(int WIDTH,int HEIGHT,int[] pixel,int[] pls) {
        super(true);
        this.WIDTH=WIDTH;
        this.HEIGHT=HEIGHT;
        pixelArray=pixel;
        plasma=pls;
        // The table has 256 packed 0xRRGGBB colours, and plasma() indexes it modulo 256, so its
        // length must stay 256.
        palette=new int[] { 16646144, 16647680, 16649216, 16650752, 16652288, 16653824, 16655360, 16656896, 16658432,
                16659968, 16661504, 16663040, 16664576, 16666112, 16667648, 16668928, 16670464, 16672000, 16673536,
                16675072, 16676608, 16678144, 16679680, 16681216, 16682752, 16684288, 16685824, 16687360, 16688896,
                16690176, 16691712, 16693248, 16694784, 16696320, 16697856, 16699392, 16700928, 16702464, 16704000,
                16705536, 16707072, 16708608, 16710144, 16580096, 16186880, 15793664, 15400448, 15007232, 14614016,
                14220800, 13827584, 13434368, 13041152, 12647936, 12254720, 11861504, 11468288, 11140608, 10747392,
                10354176, 9960960, 9567744, 9174528, 8781312, 8388096, 7994880, 7601664, 7208448, 6815232, 6422016, 6028800,
                5635584, 5307904, 4914688, 4521472, 4128256, 3735040, 3341824, 2948608, 2555392, 2162176, 1768960, 1375744,
                982528, 589312, 196096, 65028, 65034, 65040, 65046, 65052, 65058, 65064, 65070, 65076, 65082, 65088, 65094,
                65100, 65106, 65111, 65117, 65123, 65129, 65135, 65141, 65147, 65153, 65159, 65165, 65171, 65177, 65183,
                65189, 65194, 65200, 65206, 65212, 65218, 65224, 65230, 65236, 65242, 65248, 65254, 65260, 65266, 65272,
                65278, 63742, 62206, 60670, 59134, 57598, 56062, 54526, 52990, 51454, 49918, 48382, 46846, 45310, 43774,
                42494, 40958, 39422, 37886, 36350, 34814, 33278, 31742, 30206, 28670, 27134, 25598, 24062, 22526, 21246,
                19710, 18174, 16638, 15102, 13566, 12030, 10494, 8958, 7422, 5886, 4350, 2814, 1278, 131326, 524542, 917758,
                1310974, 1704190, 2097406, 2490622, 2883838, 3277054, 3670270, 4063486, 4456702, 4849918, 5243134, 5570814,
                5964030, 6357246, 6750462, 7143678, 7536894, 7930110, 8323326, 8716542, 9109758, 9502974, 9896190, 10289406,
                10682622, 11075838, 11403518, 11796734, 12189950, 12583166, 12976382, 13369598, 13762814, 14156030,
                14549246, 14942462, 15335678, 15728894, 16122110, 16515326, 16646394, 16646388, 16646382, 16646376,
                16646370, 16646364, 16646358, 16646352, 16646346, 16646340, 16646334, 16646328, 16646322, 16646316,
                16646311, 16646305, 16646299, 16646293, 16646287, 16646281, 16646275, 16646269, 16646263, 16646257,
                16646251, 16646245, 16646239, 16646233, 16646228, 16646222, 16646216, 16646210, 16646204, 16646198,
                16646192, 16646186, 16646180, 16646174, 16646168, 16646162, 16646156, 16646150 };
        scrollText="                   RESIDENT PRESENTS - WASTED -   AT FIRST WE CAME TO MASTER J2ME THEN, WE ARE STILL MASTERING IT!     YOUR MOBILE PHONE WILL BURN WITH OLD-SKOOL EFFECTS....!";
        textFont=Font.getFont(0,Font.STYLE_BOLD,16);

        try {          
            // A load failure is only printed and leaves dreamImage null.
            dreamImage=Image.createImage("/dream.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        precalculations();
    }
    /**
     * Fills plasma row by row with half the sum of four sine terms, of x, y, x+y and a radial
     * distance, each offset by 128, so each value depends only on pixel position and is computed
     * once.
     */
    private void precalculations() {

        for(int y = 0; y < HEIGHT; ++y) {
            for(int x = 0; x < WIDTH; ++x) {
                int color=((
                        128 + MathFP.sin(x * 500) / 50 +
                        128 + MathFP.sin(y * 500) / 50 +
                        128 + MathFP.sin((x + y) * 500)/50+
                        128 + MathFP.sin(MathFP.sqrt((x * x * 10+ y * y * 10)*10))/50)/2);
                plasma[y*WIDTH+x]=color;

            }
        }
    }
    public void setRGBImage(Image img)
    {
        tempRGB=img;
    }
    private int bar=0,barSize=0;
    private void scrollTextBar(Graphics g)
    {
        // Vertical position of the 30-row bar; it oscillates around HEIGHT/2-15 as bar advances,
        // so the bar swings about the screen middle.
        int barOffset=(HEIGHT/2+MathFP.sin(bar*500)/120)-15;
        // barSize grows by one per frame for the first 16 frames, holds at 16, then shrinks by one
        // per frame after frame 360; once it is zero or less the loop draws nothing.
        if (bar < 16)
            barSize++;
        else
            if (bar > 360)
                barSize--;
        //bar back
        for(int i=0;i<barSize;i++)
        {
            // Blue rises by 17 per row, so at the peak size of 16 the innermost row i=15 reaches
            // 255.
            g.setColor(0,0,i*17);
            g.drawLine(0,barOffset+i,WIDTH,barOffset+i);
            // Each row is mirrored from the bottom edge, so the gradient fills in from both edges
            // toward the middle, and at size 16 the rows cover all 30 lines.
            g.drawLine(0,barOffset+29-i,WIDTH,barOffset+29-i);
        }
        //text
        g.setFont(textFont);
        g.setColor(0,255,0);
        // The text starts at the right edge and moves left 4 pixels per frame; the leading spaces
        // in scrollText delay its visible part.
        g.drawString(scrollText,WIDTH-bar*4,barOffset+5,0);
        ++bar;
    }
    private int pTime=0;
    private int pTime2=0;
    private void plasma(Graphics g) {

        for(int y = 0; y < HEIGHT; ++y) {
            for(int x = 0; x < WIDTH; ++x) {
                // Palette cycling: adding pTime*10 shifts every pixel's colour by ten entries per
                // frame, e.g. a stored value of 40 at pTime 3 uses entry 70.
                pixelArray[WIDTH*y+x]=palette[(plasma[y*WIDTH+x]+pTime*10)%256];
            }
        }
        if (pTime<HEIGHT/2)
        {
            // Reveal: draws the first pTime*2 rows of the buffer starting pTime rows above the
            // middle, so the band grows by two rows per frame; with HEIGHT 208 and pTime 10, 20
            // rows are drawn from y 94.
            g.drawRGB(pixelArray,0,WIDTH,0,HEIGHT/2-pTime,WIDTH,pTime*2,false);
        } else
            if(pTime<470)
            {
                g.drawRGB(pixelArray,0,WIDTH,0,0,WIDTH,HEIGHT,false);
            }else
                if(pTime2<WIDTH/2)
                {
                    g.drawImage(dreamImage,0,0,0);
                    // Squeeze: the picture is drawn first, then a plasma strip two pixels narrower
                    // each frame is drawn over it from x pTime2; the scan length stays WIDTH so
                    // buffer rows remain aligned.
                    g.drawRGB(pixelArray,0,WIDTH,pTime2,0,WIDTH-pTime2*2,HEIGHT,false);
                    pTime2++;

                }else
                    if(pTime2>=WIDTH/2)
                    {

                        g.drawImage(dreamImage,0,0,0);
                    }
        pTime++;
    }
    private int timer=0;
    public void draw(Graphics g)
    {

        // The supplied image is drawn only during the first 100 frames, behind the partial reveal
        // band, so setRGBImage has to be called before the first draw.
        if (timer<100)
            g.drawImage(tempRGB,0,0,0);

        plasma(g);
        if (timer>100)
            scrollTextBar(g);
        ++timer;
    }
}
