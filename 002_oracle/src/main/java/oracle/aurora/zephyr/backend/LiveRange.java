package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.lir.MachineRegister;

/** class representing a live range
  */
public class LiveRange{
  // begin and end instruction number for the live range
  int _beginInstNum;
  int _endInstNum;
  
  // Temp that this live range is about
  MachineRegister _temp;

  // the machine register that this live range is assigned to
  MachineRegister _assignment;

  // does this live range span a call
  public boolean _spansCallsite;

  /**
   * -1 marks the begin and end instruction numbers as not yet set; toString prints them as they
   * are.
   */
  public LiveRange(){
    _beginInstNum = -1;
    _endInstNum = -1;
  }

  public boolean equals(Object o){
    if (!(o instanceof LiveRange))
      return false;

    LiveRange lr = (LiveRange)o;

    // Each reference field matches when both are the same object or equals says so, so the same
    // temp with different assignments is a different range.
    return (_beginInstNum == lr._beginInstNum) && 
           (_endInstNum == lr._endInstNum) &&
           ((_temp == lr._temp) || (_temp != null && _temp.equals(lr._temp))) &&
           ((_assignment == lr._assignment) || (_assignment != null && _assignment.equals(lr._assignment)));
  }

  public int hashCode(){
    int h = 31 * _beginInstNum + _endInstNum;
    h = 31 * h + (_temp == null ? 0 : _temp.hashCode());
    h = 31 * h + (_assignment == null ? 0 : _assignment.hashCode());
    return h;
  }

  public String toString(){
    StringBuffer sb = new StringBuffer();

    sb.append("[LiveRange for ");
    sb.append(_temp);
    sb.append(" from ");
    sb.append(_beginInstNum);
    sb.append(" to ");
    sb.append(_endInstNum);
    if(_assignment != null){
      sb.append(" assigned to ");
      sb.append(_assignment);
    }
    sb.append("]");
    return sb.toString();
  }
}
