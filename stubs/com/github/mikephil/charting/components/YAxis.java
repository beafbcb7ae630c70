// Stand-in for MPAndroidChart (com.github.mikephil.charting): the y axis; here only the side a
// data set is plotted against.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency {LEFT, RIGHT}
}
