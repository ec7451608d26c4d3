/*
 * Plays a timed sequence on a GameCanvas, one step per draw call. It shows a loaded image, flashes
 * the screen from white toward grey, then tiles 16-pixel frames of that image into a wobbling
 * grid, repeats this once and finally holds the image. The draw method picks the stage from timer
 * and delegates to flash and zoomerAndWaver. Their fade, zoom counters and mode persist between
 * calls.
 */
package resident;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class WaverPart extends GameCanvas {
    private int timer;

    private int WIDTH;
    private int HEIGHT;

    private Image dream;

    private Sprite dreamSprite;

    protected WaverPart(int WIDTH, int HEIGHT) {
        super(true);

        timer = 0;

        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;

        try {
            dream = Image.createImage("/dream.png");

            // Cuts the image into 16 by 16 frames; if loading fails, dream and dreamSprite stay
            // null.
            dreamSprite = new Sprite(dream, 16, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int fade = 0;
    /**
     * fade rises by down each call and resets at 200. With down 10, each 20-frame flash fades from
     * white to grey 65 and leaves fade at 0, so the second flash starts white again.
     */
    private void flash(Graphics g, int down) {
        g.setColor(255 - fade, 255 - fade, 255 - fade);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        fade += down;

        if (fade >= 200)
            fade = 0;
    }

    private int zoomTimer = 0;
    private int zoomTimer2 = 0;
    private boolean increase = true;
    private int mode = 0;
    private void zoomerAndWaver(Graphics g) {
        for (int i = 0; i < 13; i++) {
            int posy = MathFP.sin(i * zoomTimer2 + zoomTimer*100) / 75;
            for (int j = 0; j < 11; j++) {
                int posx = MathFP.sin(j * zoomTimer2 + zoomTimer*100) / 75;

                if (mode == 0)
                    dreamSprite.setPosition(posx + j * 16, posy + i * 16);
                else
                    dreamSprite.setPosition(posy + j * 16, posx + i * 16);

                dreamSprite.paint(g);
                // Each tile shows the sprite's next frame, so the 13 by 11 grid walks through the
                // image's frames in order.
                dreamSprite.nextFrame();
            }
        }

        if (increase) {
            zoomTimer += 3;
            zoomTimer2 += 8;
        }
        else {
            zoomTimer -= 3;
            zoomTimer2 -= 8;
        }

        // zoomTimer climbs 3 per call, first passing 900 at 903 after 301 calls, then falls back
        // to 0 after 301 more. Those 602 calls match each 602-frame zoomer stage, so mode 1, which
        // swaps the x and y offsets, takes effect for the second stage.
        if (zoomTimer > 900)
            increase = false;
        if (increase == false && zoomTimer == 0) {
            mode = 1;
            zoomTimer2 = 0;
            increase = true;
        }
    }

    public Image getImage() {
        return dream;
    }

    public void draw(Graphics g) {
        g.setColor(80, 33, 78);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        if (timer < 75) {
            g.drawImage(dream, 0, 0, 0);
        }
        else if (timer < 95) {
            flash(g, 10);
        }
        else if (timer < 697) {
            zoomerAndWaver(g);
        }
        else if (timer < 720) {
            g.drawImage(dream, 0, 0, 0);
        }
        else if (timer < 740) {
            flash(g, 10);
        }
        else if (timer < 1342) {
            zoomerAndWaver(g);
        }
        else {
            g.drawImage(dream, 0, 0, 0);
        }

        timer++;
    }
}
