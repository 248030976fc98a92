package oracle.aurora.zephyr.util;
