package oracle.aurora.zephyr.lir;
