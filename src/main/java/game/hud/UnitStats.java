/*
 * Holds a unit's combat stats, taken from the statRows row for its type and scaled by a factor
 * that grows with level. Damage, delay, spread, range and power are scaled by the factor times
 * 100, speed and hit points by the factor alone, and cooldown, ammo, radius and angle are copied
 * unscaled. Setting hit points also sets weight, and setting speed also sets cost, both through
 * sumSeries.
 */
package game.hud;

import app.data.StatTable;

public class UnitStats implements StatTable {
    private int level, type;
    private int hitPoints, speed, cooldown, power, range, spread, ammo, delay, reload, radius, angle;
    private int weight, cost;
    private int damage;

    public UnitStats (int type, int level) {
        int ap = 160;
        int s = ap;
        // The factor starts at 160 and adds a step that shrinks by 4 each level: level 0 gives
        // 160, 1 gives 320, 2 gives 476 and 3 gives 628.
        for (int i=0; i<level; i++) {
            s += ap;
            ap -= 4;
        }
        this.type = type;
        this.level = level;
        this.setDamage((int) (statRows[type][0] * (100 * s)));
        this.setDelay((int) (statRows[type][1] * (100 * s)));
        this.setSpread((int) (statRows[type][2] * (100 * s)));
        this.setRange((int) (statRows[type][3] * (100 * s)));
        this.setPower((int) (statRows[type][4] * (100 * s)));
        this.setCooldown((int) (statRows[type][5]));
        this.setAmmo((int) (statRows[type][6]));
        this.setSpeed((int) (statRows[type][7] * (s)));
        this.setHitPoints((int) (statRows[type][8] * (s)));
        this.setRadius((int) (statRows[type][9]));
        this.setAngle((int) (statRows[type][10]));
    }
    /**
     * Rebuilds the same stats using the factor from the stored level times the given level.
     * Passing 1 reproduces the constructor's values, and passing 0 zeroes every scaled stat; the
     * stored level is not changed.
     */
    public void applyLevel (int level) {
        int ap = 160;
        int s = ap;
        for (int i=0; i < this.level; i++) {
            s += ap;
            ap -= 4;
        }
        this.setDamage((int) (statRows[type][0] * (s * level * 100)));
        this.setDelay((int) (statRows[type][1] * (s * level * 100)));
        this.setSpread((int) (statRows[type][2] * (s * level * 100)));
        this.setRange((int) (statRows[type][3] * (s * level * 100)));
        this.setPower((int) (statRows[type][4] * (s * level * 100)));
        this.setCooldown((int) (statRows[type][5]));
        this.setAmmo((int) (statRows[type][6]));
        this.setSpeed((int) (statRows[type][7] * (s * level)));
        this.setHitPoints((int) (statRows[type][8] * (s * level)));
        this.setRadius((int) (statRows[type][9]));
        this.setAngle((int) (statRows[type][10]));
    }

    public int getHitPoints() {
        return hitPoints;
    }

    public int getSpeed() {
        return speed;
    }
    /**
     * Sums level steps, starting at 250, where each later step is (10000 - total so far) / 50 with
     * integer division: 1 gives 250, 2 gives 445 and 3 gives 636; zero or a negative value gives
     * 0.
     */
    public int sumSeries (int level) {
        int ap = 250;
        int s = 0;
        for (int i=0; i<level; i++) {
            s += ap;
            // The loop runs once per unit of the argument. A step becomes 0 once the total passes
            // 9950, so the total never exceeds 10000.
            ap = (10000 - s) / 50;
        }
        return s;
    }
    public int getCooldown() {
        return cooldown;
    }

    public int getPower() {
        return power;
    }

    public int getRange() {
        return range;
    }

    public int getSpread() {
        return spread;
    }

    public int getAmmo() {
        return ammo;
    }

    public int getReload() {
        return reload;
    }

    public int getRadius() {
        return radius;
    }

    public int getAngle() {
        return angle;
    }

    public int getDelay() {
        return delay;
    }
    public int getDamage() {
        return damage;
    }

    public int getWeight() {
        return weight;
    }

    public int getCost() {
        return cost;
    }

    public void setHitPoints(int hitPoints) {
        this.hitPoints = hitPoints;
        // Weight is sumSeries of the new hit points, so it is recomputed on every call.
        this.setWeight(this.sumSeries(this.hitPoints));
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        this.setCost(this.sumSeries(this.speed));
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    public void setReload(int reload) {
        this.reload = reload;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}
