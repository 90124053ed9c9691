/*
 * Base for the scenes in this package: a Viewport subclass that redeclares detachBehavior and
 * addBehavior as public methods forwarding straight to Viewport.
 */
package app.scene;

import com.telderen.engine.GameCanvas;
import com.telderen.engine.view.Behavior;
import com.telderen.engine.view.Viewport;

public class BaseScreen extends Viewport {
    public BaseScreen(GameCanvas owner) {
        super(owner);
    }

    public void detachBehavior() {
        super.detachBehavior();
    }

    /** 加入行为 */
    public void addBehavior(Behavior target) {
        super.addBehavior(target);
    }
}
