/*
 * Finds axis bounds across every series of a chart data model, with one static scan for each end
 * of each axis. The minimums skip negative values and start at Double.MAX_VALUE; the maximums
 * start at 0.0, so they never fall below zero.
 */
package com.syrerio.report.engine.creator;

import com.klg.jclass.chart.ChartDataModel;

public class AxesMinMax
{

    public static double getXMin(ChartDataModel data)
    {
        // With no series, or no value at or above zero, this starting value is returned unchanged;
        // for X values {-2, 3, 7} the result is 3.
        double x = Double.MAX_VALUE;

        for (int ds=0; ds<data.getNumSeries(); ds++)
        {
            double[] nums = data.getXSeries(ds);
            for(int i=0;i<nums.length;i++)
            {
                if ((nums[i]<x) && (nums[i]>=0.0))
                {
                    x=nums[i];
                }
            }
        }

        return x;
    }

    public static double getXMax(ChartDataModel data)
    {
        // Starting at zero means all-negative data yields 0.0; for {-2, 3, 7} the result is 7.
        double x = 0.0;

        for (int ds=0; ds<data.getNumSeries(); ds++)
        {
            double[] nums = data.getXSeries(ds);
            for(int i=0;i<nums.length;i++)
            {
                if(nums[i]>x)
                    {
                    x=nums[i];
                }
            }
        }

        return x;
    }

    public static double getYMin(ChartDataModel data)
    {
        // Same rule as getXMin, applied to the Y values.
        double y = Double.MAX_VALUE;

        for (int ds=0; ds<data.getNumSeries(); ds++)
        {
            double[] nums = data.getYSeries(ds);
            for(int i=0;i<nums.length;i++)
            {
                if ((nums[i]<y) && (nums[i] >=0))
                {
                    y=nums[i];
                }
            }
        }

        return y;
    }

    public static double getYMax(ChartDataModel data)
    {
        double y = 0.0;
        for (int ds=0; ds<data.getNumSeries(); ds++)
        {
            double[] nums = data.getYSeries(ds);
            for(int i=0;i<nums.length;i++)
            {
                if(nums[i]>y)
                {
                    y=nums[i];
                }
            }
        }

        return y;
    }
}
