/*
 * MIDlet entry point: on start it makes its single DemoEngine canvas current and passes itself to
 * start the animation; pause and destroy do nothing.
 */
package resident;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class WastedMain extends MIDlet {
    DemoEngine canvas=new DemoEngine();
    protected void startApp()
    {
        Display.getDisplay(this).setCurrent(canvas);
        canvas.startAnimation(this);
    }
    protected void pauseApp() {
        
    }
    protected void destroyApp(boolean unconditional) {
        
    }
}
