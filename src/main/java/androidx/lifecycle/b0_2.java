package androidx.lifecycle;

public interface b0_2 {}
