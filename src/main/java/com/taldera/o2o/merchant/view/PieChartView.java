/*
 * Draws a supplier's money as a four-slice percentage pie chart and reveals the slices one at a
 * time on a background thread. setData turns the amounts into rounded slices held in chartData.
 * showAnim then runs chartAnimation, which hands growing slice lists to the chart and triggers
 * redraws that end in render. The chart only receives data during the animation, so showAnim must
 * follow setData for new slices to appear. Construction hides the view and animates an empty list.
 */
package com.taldera.o2o.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.entities.SupplierInfo;

import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.MathHelper;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;
import org.xclcharts.view.ChartView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class PieChartView extends ChartView implements Runnable {
	private String TAG = "PieChartView";
	
	Paint mPaintToolTip; //图形上文字画笔
	private PieChart chart = new PieChart();
	private LinkedList<PieData> chartData = new LinkedList<PieData>();
	public PieChartView(Context context) {
		super(context);
		mPaintToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
		initView();
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaintToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
		initView();
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
		initView();
	}
	
	private void chartAnimation() {
		try {
			// setData hands over a new list, so this run keeps the one it started with
			LinkedList<PieData> data = chartData;
			// Step i shows slices 0 to i plus a filler for the rest; with slices 33.3, 33.3, 16.7
			// and 16.7, the first step draws 33.3 beside a 66.7 filler, and the last step draws a
			// filler of 0.
			int count = data.size();
			for(int i=0;i<count;i++) {
				// An interrupt during this sleep lands in the catch, which ends the animation and
				// sets the interrupt flag again.
				Thread.sleep(150);
				ArrayList<PieData> l = new ArrayList<PieData>();
				float totle=0;
				for(int j=0;j<=i;j++) {
					l.add(data.get(j));
					totle = (float) MathHelper.getInstance().add(totle,data.get(j).getPercentage()); 
				}
				// transparent filler slice for the not yet shown remainder
				l.add(new PieData("","",MathHelper.getInstance().sub(100.0F,totle),Color.argb(1, 0, 0, 0))); 
				chart.setDataSource(l);
				// Item clicks are turned on again only once every slice is shown.
				if(count-1==i) {
					chart.ActiveListenItemClick();
				}
				// postInvalidate is used because this runs off the UI thread.
				postInvalidate();
			}
		} catch (Exception e) {
			Thread.currentThread().interrupt();
		}		
	}
	private double getScale(double d1 , double d2) {
		// Any non-positive input gives 0.
		if(!(d2>0&&d1>0)) return 0;
		// Gives d2 as a percentage of d1 rounded to one decimal, so 50 of 300 becomes 16.666… and
		// then "16.7"; the US locale keeps a dot separator that parseDouble can read back.
		return Double.parseDouble(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(d2/d1*100));
	}
	private void initView() {
		setData(null);
		chartRender();
		showAnim();
	}
	
	/**
	 * 视图上数据的设置。
	 */
	public void chartRender() {
		try {
			
			
			chart.setLabelStyle(XEnum.SliceLabelStyle.BROKENLINE);

			chart.getLabelBrokenLine().setLinePointStyle(XEnum.LabelLinePoint.END);

			chart.syncLabelColor();
			chart.syncLabelPointColor();
			int minLeft = DensityUtil.dip2px(getContext(), 60.0F);
			int minTop = DensityUtil.dip2px(getContext(), 65.0F);
			int minBottom = DensityUtil.dip2px(getContext(), 60.0F);
			int minRight = DensityUtil.dip2px(getContext(), 50.0F);
			chart.setPadding(minLeft, minTop, minBottom,minRight);

			PlotLegend legend =chart.getPlotLegend();
			legend.setVerticalAlign(XEnum.VerticalAlign.MIDDLE);
			legend.setHorizontalAlign(XEnum.HorizontalAlign.LEFT);
			chart.getLabelBrokenLine().getLinePaint().setColor(this.getResources().getColor(R.color.gray_text_begin));
			chart.getLabelPaint().setTextSize(chart.getLabelPaint().getTextSize()+10);
			
			chart.hideGradient();
			chart.ActiveListenItemClick();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	// 自适应屏幕，当屏幕大小改变时调用，横竖屏都会调用 在视图绘制前调用
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fits the chart to the view's new size, including after rotation.
		chart.setChartRange(w,h);
	}
	/**
	 * 绘制图表
	 */
	@Override
	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	/**
	 * 在新线程中执行图表动画
	 */
	@Override
	public void run() {
		try {
			chartAnimation();
		} catch (Exception e) {
			Thread.currentThread().interrupt();
		}
		
	}

	/**
	 * 设置图表数据
	 */
	public void setData(SupplierInfo sup){
		// In this case the method returns early and leaves the previous chartData in place.
		if(sup==null || sup.getSale_money()<=0){
			this.setVisibility(INVISIBLE);
			return ;
		}else{
			this.setVisibility(VISIBLE);
		}
		LinkedList<PieData> data = new LinkedList<PieData>();

		// The total leaves out sale money; if it is zero, every getScale call returns 0 and the
		// remainder slice becomes 100.
		double total = sup.getRefund_money()+sup.getWd_money()+sup.getNo_wd_money()+sup.getLock_money();
		double retrunRate = getScale(total,sup.getRefund_money());
		double lockRate = getScale(total,sup.getLock_money());
		double cashRate = getScale(total,sup.getWd_money());
		// The remainder takes what the three rounded rates leave, so all slices add to 100;
		// formatting again trims floating error, as in 100-16.7-33.3-16.7 giving 33.3.
		double needWitdrawalRate = Double.parseDouble(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(100-retrunRate-cashRate-lockRate));
		//保证100%
		/*100=retrunRate+cashRate+lockRate+needWitdrawalRate
		 * needWitdrawalRate=100-retrunRate-cashRate-lockRate
		 */
		PieData d0 = new PieData(Utils.formatMoney(needWitdrawalRate+"")+"%",needWitdrawalRate,Color.rgb(77, 208, 200));
		PieData d1 = new PieData(Utils.formatMoney(cashRate+"")+"%",cashRate,Color.rgb(255, 222, 155));
		PieData d2 = new PieData(Utils.formatMoney(lockRate+"")+"%",lockRate,Color.rgb(164, 209, 240));
		PieData d3 = new PieData(Utils.formatMoney(retrunRate+"")+"%",retrunRate,Color.rgb(195, 179, 228));
		data.add(d0);
		data.add(d1);
		data.add(d2);
		data.add(d3);
		// A fresh list is assigned, so a running animation keeps the list it captured.
		chartData = data;

	}
	public void showAnim(){
		new Thread(this).start();
	}
}
