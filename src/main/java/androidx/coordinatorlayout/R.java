package androidx.coordinatorlayout;

public final class R {
  private R() {
  }
  
  public static final class attr {
    public static final int keylines = 2130903668;
    
    public static final int layout_anchor = 2130903680;
    
    public static final int layout_anchorGravity = 2130903681;
    
    public static final int layout_behavior = 2130903682;
    
    public static final int layout_dodgeInsetEdges = 2130903731;
    
    public static final int layout_insetEdge = 2130903741;
    
    public static final int layout_keyline = 2130903742;
    
    public static final int statusBarBackground = 2130904109;
    
    public static final int coordinatorLayoutStyle = 2130903381;
    
    private attr() {
    }
  }
  
  public static final class id {
    public static final int bottom = 2131296369;
    
    public static final int end = 2131296464;
    
    public static final int left = 2131296537;
    
    public static final int none = 2131296624;
    
    public static final int right = 2131296679;
    
    public static final int start = 2131296747;
    
    public static final int top = 2131296804;
    
    private id() {
    }
  }
  
  public static final class style {
    public static final int Widget_Support_CoordinatorLayout = 2131887235;
    
    private style() {
    }
  }
  
  public static final class styleable {
    public static final int[] CoordinatorLayout = new int[] { 2130903668, 2130904109 };
    
    public static final int[] CoordinatorLayout_Layout = new int[] { 16842931, 2130903680, 2130903681, 2130903682, 2130903731, 2130903741, 2130903742 };
    
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    
    public static final int CoordinatorLayout_keylines = 0;
    
    public static final int CoordinatorLayout_statusBarBackground = 1;
    
    private styleable() {
    }
  }
}
