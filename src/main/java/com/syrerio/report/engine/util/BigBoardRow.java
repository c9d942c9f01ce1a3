package com.syrerio.report.engine.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  This class implements the <CODE>java.lang.Comparable</CODE> interface.
 *  It does not define a natural ordering that is consistent with equals since
 *  two different rows can have the same ordering.
 * 
 * @see java.lang.Comparable
 */
public class BigBoardRow implements Comparable {
    
    private String id;
    private List bbNodes;
    
    public BigBoardRow(){
        id = "";
        bbNodes = new ArrayList();
    }
    /**
     * The list is stored as given, not copied, so later changes by the caller show up in this row.
     */
    public BigBoardRow(String id, List bbNodes){
        this.id = id;
        this.bbNodes = bbNodes;
    }
    
    public String getID(){
        return id;
    }
    
    public List getBigBoardNodes(){        
        return bbNodes;
    }
    
    /**
     * Sums the counts of all nodes in the row; an empty list gives 0. The list must hold only
     * BigBoardNode instances or the cast fails.
     */
    public int calculateAvailabilityViolations(){
        int viol = 0;
        
        for(Iterator iter = bbNodes.iterator();iter.hasNext();){
            BigBoardNode nextNode = (BigBoardNode) iter.next();
            viol += nextNode.getAvailabilityViolations();
        }        
        return viol;
    }    
    public int calculatePerformanceViolations(){
        int viol = 0;
        
        for(Iterator iter = bbNodes.iterator();iter.hasNext();){
            BigBoardNode nextNode = (BigBoardNode) iter.next();
            viol += nextNode.getPerformanceViolations();
        }        
        return viol;
    }    
    
    /**
     * Each call recomputes the sum, so compareTo walks the node list several times per comparison.
     */
    public boolean hasAvailabilityViolations(){
        if (calculateAvailabilityViolations()>0)
            return true;
        else
            return false;
    }
    
    public boolean hasPerformanceViolations(){
        if (calculatePerformanceViolations()>0)
            return true;
        else
            return false;
    }    
    /**
     * Rows with availability violations come first, then rows with performance
     * violations; rows in the same category compare as equal.
     */
    public int compareTo(Object o){
        BigBoardRow rhsRow = (BigBoardRow) o;
        
        // Any two rows with availability violations compare as 0, whatever their performance
        // counts or IDs, so sorted sets keep only one of them.
        if(!this.hasAvailabilityViolations()&&rhsRow.hasAvailabilityViolations())
            return 1;
        else if (this.hasAvailabilityViolations()&&!rhsRow.hasAvailabilityViolations())
            return -1;
        else if (this.hasAvailabilityViolations()&&rhsRow.hasAvailabilityViolations())
            return 0;
        
        else if (!this.hasPerformanceViolations()&&rhsRow.hasPerformanceViolations())
            return 1;
        else if (this.hasPerformanceViolations()&&!rhsRow.hasPerformanceViolations())
            return -1;
        else if (this.hasPerformanceViolations()&&rhsRow.hasPerformanceViolations())
            return 0;
            
        // Rows with no violations of either kind compare as equal.
        return 0;
    }    
    
    public boolean equals(Object otherRow){
        if(otherRow == null)
            return false;
        if(!(otherRow instanceof BigBoardRow))
            return false;
        BigBoardRow rhsRow = (BigBoardRow)otherRow;

        //First the row IDs must be equal
        if(!rhsRow.getID().equals(getID()))
            return false;
        
        //Now the BB Nodes must be equals
        List rhsNodes = rhsRow.getBigBoardNodes();
        // Nodes are compared pairwise in list order, so the same nodes in a different order make
        // the rows unequal.
        if(rhsNodes.size() != bbNodes.size())
            return false;
        
        Iterator rhsIter = rhsNodes.iterator();
        Iterator lhsIter = bbNodes.iterator();
        while(rhsIter.hasNext()&&lhsIter.hasNext()){
            BigBoardNode rhsNode = (BigBoardNode)rhsIter.next();
            BigBoardNode lhsNode = (BigBoardNode)lhsIter.next();
            if (!rhsNode.equals(lhsNode)){
                return false;
            }
        }        
        return true;
    }

    /**
     * Hashes the ID and the nodes in list order, as equals compares them.
     */
    public int hashCode(){
        return id.hashCode() * 31 + bbNodes.hashCode();
    }
}
