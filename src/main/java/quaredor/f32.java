package quaredor;

public class f32 {
    int WFont = 9;
    int HFont = 16;
    Quaredor core;
}
