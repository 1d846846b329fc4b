/*
 * Builds the list of SlptClock pages shown during a sport: one clock per page of data items, then
 * an optional diagram page and an optional distance diagram page. The constructor settles the item
 * order. It takes the stored order, or the sport's saved order, keeps only ids found in defOrder,
 * and falls back to defOrder. It then picks how many items each page holds from that count.
 * CreateSportClock is called after construction; it walks order across the pages and appends to
 * clockList, which getLayoutClock returns, while subclasses supply the default page lists, diagram
 * default and whether a distance diagram is wanted.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.util.ArrayList;

public abstract class SportLayoutClock {
	/**
	 * Row n-1 gives the item count of each page for an order of n items, for n from 1 to 14;
	 * pageLayouts4 serves a first page of 4 items and pageLayouts6 a first page of 6.
	 */
	private static final int[][] pageLayouts4 = {{2}, {2}, {3}, {4}, {4,2}, {4,2}, {4,3}, {4,4}, {4,3,2}, {4,4,2}, {4,4,3}, {4,4,4}, {4,5,4}, {4,5,5}};
    private static final int[][] pageLayouts6 = {{2}, {2}, {3}, {4}, {5}, {6}, {6,2}, {6,2}, {6,3}, {6,4}, {6,5}, {6,6}, {6,4,3}, {6,4,4}};
    private int currentItemIndex = 0;
    private Context mContext;
    private int currentFaceIndex = 0;
    private int currentSportId = 0;
    private boolean isMixSport =false;
    private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();
    private int[] pageList;// item count of each page
    /**
     * Item ids consumed in sequence across pages by CreateSportClock; set through the constructor
     * or setOrder.
     */
    private int[] order;
    private byte[][] title_num;
    private byte[][] content_num;
    private byte[][] diagram_num;
    /**
     * Ids this sport accepts; used to filter order and by notSupportItem.
     */
    private int[] defOrder;
    private String[] itemNameArray;   
    private Typeface sportItemTypeface;
    protected abstract int[] getPageList6();
    protected abstract int[] getPageList4();
    protected abstract int getDefaultDiagram();
    protected abstract int[] getDiagramList();
    protected abstract boolean needDistanceDiagram();
    private int[] diagramList;
    
    public SportLayoutClock(Context context, int sportId, int[] defOrder,boolean mixSport) {
        mContext = context;
        // Provisional page list from the subclass, kept when the order falls back to defOrder.
        pageList = getFirstPageSize() == 6  ? getPageList6(): getPageList4();
        isMixSport = mixSport;
        currentSportId = sportId;
        diagramList = getDiagramList();
        title_num = SportItemInfoWrapper.getTitleNum(context);
        content_num = SportItemInfoWrapper.getContentNum(context);
        diagram_num = SportItemInfoWrapper.getDiagramNum(context);
        this.defOrder = defOrder;
        sportItemTypeface = SportItemInfoWrapper.getSportRegularTypeface(context);
        itemNameArray = SportDataItemInfo.getDateItemArray(context);
        
        // An empty stored order means none is saved yet, so the sport's own order is read and,
        // once it passes the filter, saved as the stored order.
        String itemOrder = com.normezo.watch.watchface.util.Util.getSportItemOrder();
    	if(itemOrder.equals("")){
			String tempOrder  = SportItemInfoWrapper.getSportItemOrder(context, currentSportId);
			Log.i("LayoutClock", "get first itemOrder " + itemOrder);
    		// filter_order drops ids not in defOrder and writes -1 into the parsed array it is
    		// given. It returns null for a null or empty parse and when every id is dropped.
    		order = filter_order(SportItemInfoWrapper.parseStringToOrder(tempOrder),defOrder);
			if(order==null){
				setOrder(defOrder);
				// keep the default page list for the default order
				return;
			}else{
				setOrder(order);
				// The unfiltered string is saved, so it is filtered again on every later
				// construction.
				com.normezo.watch.watchface.util.Util.setSportItemOrder(tempOrder);
			}
    	}else{
			Log.i("LayoutClock", "get exist itemOrder " + itemOrder);
    		order = SportItemInfoWrapper.parseStringToOrder(itemOrder);
        	order = filter_order(order,defOrder);
			if(order==null){
				setOrder(defOrder);
				// keep the default page list for the default order
				return;
			}else{
				setOrder(order);
			}
    	}
        // Recomputed from the filtered item count, e.g. 7 items with a 6-item first page give
        // {6,2}.
        pageList = caclulate_page_list(order, getFirstPageSize());
	}
    
    /**
     * Picks the row for order.length items, capped at the last row. With size 6: 3 items give
     * index 2, so {3}; 20 items give index 13, so {6,4,4}. With size 4: 5 items give index 4, so
     * {4,2}. Any size other than 6 uses the 4 table. order must be non-empty, which holds here
     * because filter_order returns null rather than an empty array.
     */
    private int[] caclulate_page_list(int[] order,int size){
    	int page_item_count=0;//store the page item count
        if(size == 6){//if use 6 layout.
        	if (order.length > pageLayouts6.length) {//more items than layouts: use the last layout
           	 	page_item_count = pageLayouts6.length - 1;
        	} else {
        		page_item_count = order.length-1;
        	}
        	return pageLayouts6[page_item_count];
        }else{
        	if (order.length > pageLayouts4.length) {//more items than layouts: use the last layout
           	 	page_item_count = pageLayouts4.length - 1;
        	} else {
        		page_item_count = order.length-1;
        	}
        	return pageLayouts4[page_item_count];
        }
    }
    
    private int getDiagram() {
        // Display type for the current sport, with the subclass default passed in; the switch in
        // CreateSportClock maps it to a diagram page.
        int index = SportGraphUtils.getSportDisplayType(mContext, currentSportId, getDefaultDiagram());
        return index;
    }

    private int getFirstPageSize() {
        // Only an exact count of 4 selects the 4-item table; any other count selects 6.
        return SportItemInfoWrapper.getSlptSportItemCount(mContext)==4 ? 4 : 6;
    }

    private String getItemTitle(int index) {
        // index is an item id used directly as an array index, so ids must lie within
        // itemNameArray.
        return itemNameArray[index];
    }

    /**
     * currentItemIndex and currentFaceIndex are reset, but clockList is not, so each call appends
     * another set of pages.
     */
    public void CreateSportClock() {
        currentItemIndex = 0;
        currentFaceIndex = 0;
        int graph = getDiagram();
        // Sized 6, the largest per-page count in either table.
        int[] pageItem = new int[6];
        
        if(isMixSport)
        {
        	// A mixed sport gets a single combined layout and no item or diagram pages.
        	clockList.add(SportItemInfoWrapper.createMixSportLayout(mContext, currentSportId));
        	return ;
        }

        /* support 4 and 6 items */
        for(int i=0; i<pageList.length; i++) {
            int layoutChildCount = pageList[i];
            SportLayoutItem  itemPage = new SportLayoutItem(mContext,layoutChildCount);
            // Each page starts with a system time view before its items.
            itemPage.getLayout().add(SportItemInfoWrapper.createSystemTimeLayout(mContext, getTitle_num()));
            /* create this page */
            for(int j=0; j<layoutChildCount && currentItemIndex < order.length;) {
                if(notSupportItem(order[currentItemIndex])) currentItemIndex++;
                else {
                    pageItem[j] = order[currentItemIndex];
                    // Id 1 is added at once, so it goes onto the page ahead of the other items
                    // wherever it sits in the order.
                    if(pageItem[j] == 1)
                        itemPage.addItem(SportDataItemInfo.getItemView(mContext, pageItem[j], sportItemTypeface),
                                getItemTitle(pageItem[j]));
                    currentItemIndex++;
                    j++;
                }
            }
            
            // The remaining ids are added in slot order. Each one added is reset to 0 afterwards,
            // so a later page that runs out of ids early reads 0 in those slots rather than this
            // page's ids.
            for(int k=0; k < layoutChildCount; ++k) {
                if(pageItem[k] != 1) {
                	SlptViewComponent view = SportDataItemInfo.getItemView(mContext, pageItem[k], sportItemTypeface);
                	// Read before addItem, so addHeartRateViewBg receives the index as it was
                	// before this item was added.
                	int layout_id = itemPage.getCurrentLayoutIndex();
                	itemPage.addItem(view, getItemTitle(pageItem[k]));
                	// item 5 gets the heart rate background
                	if(pageItem[k] == 5)
                	{
                		itemPage.addHeartRateViewBg(layout_id);
                	}
                	pageItem[k] = 0;
                }
            }
            
            clockList.add(itemPage.getSlptClock());
        }

        /* append a diagram page */
        switch (graph) {
        case 2:
            clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramAltitude(mContext,
                    getDiagram_num(), null)));
            break;
        case 0:
            // When needHeartRateReserve is true, the createDiagramHeartRateReverse variant is used
            // instead of the plain heart-rate diagram.
            if (SportItemInfoWrapper.needHeartRateReserve(mContext)) {
                clockList.add(new SlptClock(
                        SportItemInfoWrapper.createDiagramHeartRateReverse(mContext, getDiagram_num(), null)));
            } else {
                clockList.add(new SlptClock(
                        SportItemInfoWrapper.createDiagramHeartRate(mContext, getDiagram_num(), null)));
            }
            break;
        case 4:
            clockList.add(new SlptClock(
                    SportItemInfoWrapper.createDiagramSpeed(mContext, getDiagram_num(), null)));
            break;
        case 3:
            clockList.add(new SlptClock(
                    SportItemInfoWrapper.createDiagramStrokeSpeed(mContext, getDiagram_num(), null)));
            break;
        case 1:
            clockList.add(new SlptClock(
                    SportItemInfoWrapper.createDiagramPace(mContext, getDiagram_num(), null)));
            break;
        case 5:
            clockList.add(new SlptClock(
                    SportItemInfoWrapper.createDiagramSwimPace(mContext, getDiagram_num(), null)));
            break;
        }
        /* add distance diagram */
        if(needDistanceDiagram()) {
            // Sport 15 picks yards or metres. Sport 11 uses the skiing diagram with the 42 regular
            // typeface instead of diagram_num. Any other sport picks km when getMeasurement is 0
            // and miles otherwise.
            if(currentSportId == 15) {
                if (Util.needSwimYardUnit(mContext)) {
                    clockList.add(new SlptClock(
                            SportItemInfoWrapper.createDiagramDistanceYard(mContext, getDiagram_num(), null)));
                } else {
                    clockList.add(new SlptClock(
                            SportItemInfoWrapper.createDiagramDistanceM(mContext, getDiagram_num(), null)));
                }
            } else if(currentSportId == 11) {
                clockList.add(new SlptClock(
            			SportItemInfoWrapper.createDiagramSkiingDistance(mContext, SportItemInfoWrapper.getSportRegular42Typeface(mContext), null)));
			} else {
                if(Util.getMeasurement(mContext) == 0) {
                    clockList.add(new SlptClock(
                            SportItemInfoWrapper.createDiagramDistanceKm(mContext, getDiagram_num(), null)));
                } else {
                    clockList.add(new SlptClock(
                            SportItemInfoWrapper.createDiagramDistanceMi(mContext, getDiagram_num(), null)));
                }
            }
        }
    }

    public byte[][] getTitle_num() {
        return title_num;
    }

    public byte[][] getDiagram_num() {
        return diagram_num;
    }

    public ArrayList<SlptClock> getLayoutClock() {
        return clockList;
    }

    /**
     * Id 15 is always rejected, even when listed in defOrder; other ids are accepted only if
     * defOrder holds them. E.g. with defOrder {1,5,15}, id 5 gives false, while ids 15 and 7 give
     * true.
     */
    public boolean notSupportItem(int id) {
        if (id == 15) {
            return true;
        }

        boolean notSupportItem = true;

        for (int i=0; i<defOrder.length; i++) {
            if (id == defOrder[i]) {
                notSupportItem = false;
                break;
            }
        }
        return notSupportItem;
    }

    public void setOrder(int[] itemIds) {
		// Stores the reference without copying.
		order = itemIds;
	}
    
    //return the item id that reside in the defOrder array.
    public int[] filter_order(int[] _order, int[] defOrder){
    	// Two passes. The first marks each id missing from defOrder with -1 and counts them. The
    	// second copies the rest, in their original order, into an array of the exact size. E.g.
    	// {3,9,5} with defOrder {3,5} becomes {3,-1,5} in place and returns {3,5}; {9} returns
    	// null.
    	if (_order == null || _order.length == 0){
    		return null;
    	}
    	int invalid_count=0;
    	for(int k=0;k<_order.length;k++){
        	boolean find = false;
        	for(int p=0;p<defOrder.length;p++){
        		if (_order[k] == defOrder[p]){
        			find = true;
        			break;
        		}
        	}
        	if (!find){
        		invalid_count++;
        		_order[k] = -1;
        	}
        }
        int[] new_order = new int[_order.length-invalid_count];
        int count=0;
        for(int i=0;i<_order.length;i++){
        	if (_order[i]!= -1){
        		new_order[count]=_order[i];
        		count++;
        	}
        }
        return new_order.length == 0 ? null : new_order;
    }
}
