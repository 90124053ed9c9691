package app.data;

/**
 * The player's growth, a row per class (GameState.presetIndex 0-11): [0 damage, 1 delay,
 * 2 spread, 3 range, 4 power] times 100 s, [5 cooldown (hit chance), 6 ammo (dodge chance),
 * 9 radius, 10 angle] as they are, [7 speed (resistance), 8 hitPoints (armour)] times s, where s
 * grows with the level (UnitStats).
 */
public interface StatTable {
	double[][] statRows = {
		{1.2, 0, 0, 0, 0.8, 80, 5, 0.01, 0.015, 0, 0},
		{1.5, 0, 0, 0, 0.5, 80, 5, 0.005, 0.02, 0, 0},
		{1.0, 0, 0, 0, 1.0, 80, 8, 0.01, 0.01, 0, 0},
		{0.8, 0, 0, 0, 1.4, 80, 8, 0.015, 0.005, 0, 0},
		{1.3, 0, 0, 0, 0.7, 85, 5, 0.005, 0.02, 0, 0},
		{0.6, 0, 0, 0, 1.6, 80, 10, 0.02, 0.005, 0, 0},
		{1.2, 0, 0, 0, 0.9, 80, 6, 0.01, 0.015, 0, 0},
		{1.1, 0, 0, 0, 0.8, 85, 10, 0.01, 0.01, 0, 0},
		{1.1, 0, 0, 0, 1.0, 80, 6, 0.01, 0.015, 0, 0},
		{1.0, 0, 0, 0, 1.0, 80, 5, 0.01, 0.01, 0, 0},
		{0.7, 0, 0, 0, 1.5, 80, 8, 0.015, 0.005, 0, 0},
		{1.0, 0, 0, 0, 1.1, 80, 6, 0.01, 0.01, 0, 0},
	};
}
