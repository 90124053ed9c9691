/*
 * Animates a sprite-sheet actor and simulates a simple hop. Each onTick applies vertical speed and
 * gravity to the altitude, then advances the frame timer. draw turns the fixed-point position,
 * scaled by 1024, into screen pixels relative to the world cursor. Frame timing comes from a
 * frames table of {sheet X frame, duration} rows set by setFrames. The animations table picked by
 * setAnimation maps the current direction to a sheet column and row. setFrameIndex is the one
 * place that loads a frame's duration and carries over leftover time, so setFrames must run before
 * frame playback means anything.
 */
package app.entity;

import app.data.AnimData;
import app.scene.BaseScreen;
import com.telderen.engine.config.Painter;
import com.telderen.engine.config.TimeStamp;
import com.telderen.engine.ui.widget.AnchoredBox;
import com.telderen.engine.ui.widget.SpriteSheet;

import javax.microedition.lcdui.Image;

public class AnimatedActor extends AnchoredBox implements AnimData {

    private BaseScreen world;

    // 动画数据配置
    private int direction; //当前方向
    private int angle; //实际的角度[0-360)
    private int elapsedTime; //逻辑累积的时间
    private int frameDuration; //当前帧的时间
    private int repeatsLeft = -1; //动画播放结束后重复的次数，-1:无限循环
    private boolean animationDone; //标记动画播放结束

    // 动画状态控制
    private int gravity = 2 << 10; //每帧对 verticalSpeed 的衰减量
    private int altitude; //离地高度
    private int verticalSpeed; //每帧累加到 altitude 上的量
    private int walkSpeed; //行走速度
    private boolean shown = true; //默认可见
    private boolean enabled = true; //默认激活
    private boolean showRing; //是否显示脚下的阴影
    /**
     * Holds the amount by which elapsedTime overshot the finished frame, and setFrameIndex moves
     * it into elapsedTime so the overshoot is not lost; e.g. a 100 ms frame reached at 130 starts
     * the next frame at 30.
     */
    private int carryTime; //进位

    // 动画配置表相关变量
    private int speedRate; //速度倍率
    private int frameIndex;
    /**
     * Stays 0 until setFrames runs; onTick treats frameIndex >= frameTotal - 1 as the last frame.
     */
    private int frameTotal;
    private int[][] animations;
    private int[][] frames;

    // 精灵
    private int tag;
    private SpriteSheet sprite;

    public AnimatedActor(BaseScreen worldOwner, Image spriteImage, int frameWidth, int frameHeight) {
        super();
        sprite = new SpriteSheet(spriteImage, frameWidth, frameHeight);
        world = worldOwner;
        animations = AnimData.ANIMATION_TABLE[0];
        frames = AnimData.DEFAULT_FRAMES;
    }

    @Override
    public void onTick(TimeStamp timeStamp) {
        // Vertical motion: the height grows by verticalSpeed, then verticalSpeed shrinks by gravity
        // each tick. The default 2 << 10 = 2048 is 2 px per tick in fixed point.
        setAltitude(getAltitude() + getVerticalSpeed());
        setVerticalSpeed(getVerticalSpeed() - getGravity());
        long ts = timeStamp.getTime();
        elapsedTime += ts;
        animationDone = false;
        // frameDuration is 0 until the first setFrameIndex call, so before then this branch runs
        // on every tick.
        if (elapsedTime >= frameDuration) {
            carryTime = elapsedTime - frameDuration;
            if (getFrameIndex() >= getFrameTotal() - 1) {
                animationDone = true;
                // -1 loops forever and a positive count restarts from frame 0, then counts down
                // after the switch, so a count of 1 plays once more. With 0, the last
                // frame is held and elapsedTime is pinned to frameDuration, so animationDone is
                // true on every later tick. The carry from that tick stays pending until the next
                // setFrameIndex call.
                switch (getRepeatsLeft()) {
                    case -1: {
                        setFrameIndex(0);
                        break;
                    }
                    case 0: {
                        elapsedTime = frameDuration;
                        break;
                    }
                    default: {
                        setFrameIndex(0);
                    }
                }
                if (repeatsLeft > 0) {
                    this.repeatsLeft--;
                }
            } else {
                setFrameIndex(getFrameIndex() + 1);
            }
        }
    }

    @Override
    public void draw(Painter painter) {
        // Positions are fixed point with 10 fractional bits, so >> 10 gives pixels, and
        // subtracting the cursor gives screen pixels; e.g. posX 51200 with cursor 20 draws at 30.
        int worldX = (getPosX() >> 10) - getWorld().getCursor().getPosX();
        int worldY = (getPosY() >> 10) - getWorld().getCursor().getPosY();
        if (isShowRing()) {
            painter.setColorValue(0x050505);
            // Shadow ellipse is 24 px wide and 16 px tall, centered on the foot point.
            painter.fillArc(worldX - 12, worldY - 8, 24, 16, 0, 360);
        }
        getSprite().setX(worldX);
        // Lifts only the sprite by the altitude in pixels while the ring stays on the ground, so a
        // hop shows a gap between them.
        getSprite().setY(worldY - (Math.max(0, getAltitude()) >> 10));
        // direction must be a valid row of the animations table, whose column 0 is the sheet
        // column and column 1 the sheet row.
        getSprite().setFrameColumn(animations[getDirection()][0]);
        getSprite().setFrameY(animations[getDirection()][1]);
        getSprite().draw(painter);
    }

    public int getAngle() {
        return angle;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getDirection() {
        return direction;
    }

    public int getFrameDuration() {
        return frameDuration;
    }

    public int getRepeatsLeft() {
        return repeatsLeft;
    }

    public boolean isAnimationDone() {
        return animationDone;
    }

    public int getSpeedRate() {
        return speedRate;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getFrameTotal() {
        return frameTotal;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowRing() {
        return showRing;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Reports heights below ground as 0; because onTick builds the next height from this value,
     * the raw field can dip below 0 by at most one tick's speed.
     */
    public int getAltitude() {
        return Math.max(0, altitude);
    }

    public int getVerticalSpeed() {
        return verticalSpeed;
    }

    public int getWalkSpeed() {
        return walkSpeed;
    }

    public BaseScreen getWorld() {
        return world;
    }

    public int getTag() {
        return tag;
    }

    public SpriteSheet getSprite() {
        return sprite;
    }

    public void setAngle(int angle) {
        // Java's % keeps the sign, so -90 % 360 is -90 and the next step maps it to 270, while 725
        // becomes 5.
        angle = angle % 360;
        if (angle < 0) {
            angle = 360 + angle;
        }
        this.angle = angle;
    }

    public void setDirection(int value) {
        direction = value;
    }

    public void setRepeatsLeft(int repeatsLeft) {
        this.repeatsLeft = repeatsLeft;
    }

    public void setSpeedRate(int speedRate) {
        this.speedRate = speedRate;
    }

    /**
     * Replaces the frame table and restarts at frame 0; frames must be non-empty, since
     * setFrameIndex reads row 0.
     */
    public void setFrames(int[][] frames) {
        this.frames = frames;
        frameTotal = frames.length;
        setFrameIndex(0);
    }

    /**
     * The index must lie within frames. onTick also calls this to advance, so the overshoot left
     * by the finished frame becomes the new frame's starting elapsed time.
     */
    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        getSprite().setFrameX(frames[getFrameIndex()][0]);
        elapsedTime = carryTime;
        carryTime = 0;
        // speedRate scales playback speed. 0 keeps the table duration, and 1000 halves it: 200 * 1000
        // / 2000 = 100. Math.max keeps the divisor at least 1 when speedRate <= -1000.
        frameDuration = frames[getFrameIndex()][1] * 1000 / Math.max(1, getSpeedRate() + 1000);
    }

    /**
     * Only swaps the direction-to-sheet mapping; the frame index and timer keep their values.
     */
    public void setAnimation(int index) {
        animations = AnimData.ANIMATION_TABLE[index];
    }

    public void setShown(boolean visible) {
        shown = visible;
    }

    public void setEnabled(boolean active) {
        enabled = active;
    }

    public void setShowRing(boolean showRing) {
        this.showRing = showRing;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setVerticalSpeed(int value) {
        verticalSpeed = value;
    }

    public void setWalkSpeed(int value) {
        walkSpeed = value;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

}
