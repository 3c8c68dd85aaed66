/*
 * Stand-in for the CrystalRangeSeekbar library, which no registry here serves: the listener that
 * CrystalRangeSeekbar tells of each change of its selected range.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
