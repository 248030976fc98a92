/*
 * Marks a generic instruction as a callback; it adds no members.
 */
package oracle.aurora.zephyr.backend.platgen;

class GenericCallback extends GenericInstruction {
  
};
