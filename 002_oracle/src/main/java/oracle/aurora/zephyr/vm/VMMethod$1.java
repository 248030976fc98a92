package oracle.aurora.zephyr.vm;

/*synthetic*/ class VMMethod$1 {}
