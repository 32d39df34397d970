/*
 * Shows a fixed seven-slice pie chart in ring style using MPAndroidChart. onCreate styles the
 * chart and legend, registers the activity as the selection listener and starts a vertical
 * animation. It then calls populateChart, which builds the entries, colors and percent formatting
 * and hands the data to the chart. Selection callbacks only write to the log. The pieChart field
 * is the only shared state; onCreate sets it before populateChart uses it.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

public class Statistics_main extends AppCompatActivity implements OnChartValueSelectedListener {

    private PieChart pieChart;

    /**
     * Called when a tap clears the current selection; it only logs.
     */
    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_main);

        //Pie chart
        pieChart = (PieChart) findViewById(R.id.pieChart);
        // With percent values on, each slice shows its share of the total. The seven values in
        // populateChart add up to 100, so 85.8 is shown as 85.8 percent.
        pieChart.setUsePercentValues(true);

        pieChart.getDescription().setEnabled(false);
        // Extra padding around the chart, given as left, top, right, bottom.
        pieChart.setExtraOffsets(5, 10, 5, 5);

        // The styled text built here is replaced by an empty string further down, so the hole ends
        // up blank.
        pieChart.setCenterText(generateCenterText());
        pieChart.setDrawCenterText(true);

        pieChart.setDrawHoleEnabled(true);

        pieChart.setTransparentCircleColor(Color.WHITE);
        // Alpha 110 of 255 makes the ring just outside the hole partly see-through.
        pieChart.setTransparentCircleAlpha(110);

        // Radii are percentages of the pie radius. The hole covers 58 percent and the translucent
        // ring reaches 61 percent, which leaves a 3 percent band between them.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);


        // The first slice starts at 0 degrees. Rotation lets the user spin the chart, and tap
        // highlighting lets a tap select a slice and fire onValueSelected.
        pieChart.setRotationAngle(0);

        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(this);


        // Grows the slices along the Y axis over 1400 ms with ease-in-out.
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(14f);

        // The legend is drawn below the chart, centered, in one horizontal row outside the chart
        // area, with 7 units between entries.
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        pieChart.setCenterText("");
        pieChart.setHoleColor(getResources().getColor(R.color.transp));

        // Must run after the chart is found and styled, because it sets data on the pieChart
        // field.
        populateChart();

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // Guard so that a null entry never reaches e.getY().
        if (e == null)
            return;
        // This chart has a single data set, so the data set index is 0 and the highlight's x is
        // the slice index.
        Log.i("VAL SELECTED", "Value: " + e.getY() + ", index: " + h.getX() + ", DataSet index: " + h.getDataSetIndex());

    }

    /**
     * Styles the two-line text by fixed offsets. The string is 42 characters long. Characters 0–13
     * (the first line) are enlarged 1.7 times. Characters 14–26 (the newline through the middle
     * words) are gray, normal and 0.8 times size. The last 14 characters (28–41) are italic holo
     * blue, and the space at index 27 gets no style. Changing the text means recomputing these
     * offsets.
     */
    private SpannableString generateCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    private void populateChart() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // Every entry gets an empty label and the same star drawable, so only the values appear on
        // the slices.
        entries.add(new PieEntry(85.8f, "", getResources().getDrawable(R.drawable.ic_action_toggle_star)));
        entries.add(new PieEntry(9.5f, "", getResources().getDrawable(R.drawable.ic_action_toggle_star)));
        entries.add(new PieEntry(3.1f, "", getResources().getDrawable(R.drawable.ic_action_toggle_star)));
        entries.add(new PieEntry(0.7f, "", getResources().getDrawable(R.drawable.ic_action_toggle_star)));
        entries.add(new PieEntry(0.5f, "", getResources().getDrawable(R.drawable.ic_action_toggle_star)));
        entries.add(new PieEntry(0.25f, "", getResources().getDrawable(R.drawable.ic_action_toggle_star)));
        entries.add(new PieEntry(0.15f, "", getResources().getDrawable(R.drawable.ic_action_toggle_star)));

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        // Icons attached to the entries are not drawn, so the icon offset below has no visible
        // effect while this stays false.
        dataSet.setDrawIcons(false);
        // Leaves a 3-unit gap between slices; a selected slice moves outward by 5 units.
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are applied by entry index and wrap around the list. The first two slices
        // therefore use ball_red and ball_green, and the later slices take template colors in the
        // order they were added.
        colors.add(getResources().getColor(R.color.ball_red));
        colors.add(getResources().getColor(R.color.ball_green));

        for (int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS) colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());


        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // The formatter appends a percent sign to the percentage values.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);

        data.setValueTextColor(Color.WHITE);
        // Setting data replaces any earlier data. Clearing the highlights and invalidating then
        // forces a redraw with nothing selected.
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


}
