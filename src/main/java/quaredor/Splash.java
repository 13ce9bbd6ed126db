/*
 * Advances the splash image once per timer tick, then switches the shared state to CONNECT and
 * cancels itself.
 */
package quaredor;

import java.util.TimerTask;

class Splash extends TimerTask {

    int state = 0;
    int maxstate = 2;
    Quaredor core;

    public void run() {
        // From 0 with maxstate 2, ticks show /s1.jpg, then /s2.jpg, and the third tick switches
        // screens; state -1 freezes it.
        if (state == maxstate) {
            core.state.state = core.state.CONNECT;
            core.mainCanvas.repaint();
            cancel();
        } else if (state != -1) {
            state++;


            core.mainCanvas.setSplash(state);
            core.mainCanvas.repaint();
            System.out.println(state);
        }


    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    void core(Quaredor core) {

        this.core = core;
    }
}
