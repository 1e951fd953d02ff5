/*
 * Builds one line of a flow layout, either a row or a column. addWidget sums the main-axis size
 * and tracks the widget with the largest cross-axis size. distributeExtraSpace hands leftover
 * space to match-constraint widgets and rebuilds those totals. createChain wires the widgets'
 * anchors into a chain between the line's four boundary anchors. Widgets are read from the
 * FlowGroup's widgets array at positions from firstIndex onward, and every loop stops at the
 * group's widgetCount. Margins start as the group's padding until setConfig replaces them.
 */
package unnamed;

import android.view.View;

/**
 * One row (orientation 0) or column (1) of a FlowGroup: widgetCount widgets from firstIndex.
 * biggest is the widget with the largest cross-axis size, kept in maxSize.
 */
public final class ConstraintChain {

   public final FlowGroup layout;
   /**
    * Stays null until the first addWidget; while it is null, createChain only clears anchors.
    */
   public ConstraintWidget biggest;
   public int maxSize;
   /**
    * In a row this is the sum of widths plus one horizontalGap per non-GONE widget; in a column it
    * is the width of biggest.
    */
   public int totalWidth;
   /**
    * In a column this is the sum of heights plus one verticalGap per non-GONE widget; in a row it
    * is the height of biggest.
    */
   public int totalHeight;
   public int firstIndex;
   public int widgetCount;
   /**
    * Widgets whose main-axis behaviour is MATCH_CONSTRAINT; they count as 0 in the main total and
    * divide the space in distributeExtraSpace.
    */
   public int matchConstraintCount;
   public int orientation;
   public ConstraintAnchor leftAnchor;
   public ConstraintAnchor topAnchor;
   public ConstraintAnchor rightAnchor;
   public ConstraintAnchor bottomAnchor;
   /**
    * The four margins are initialised from the group's padding in the constructor.
    */
   public int leftMargin;
   public int topMargin;
   public int rightMargin;
   public int bottomMargin;
   /**
    * Passed to the group's width and height queries each time a widget is measured.
    */
   public int measureSpec;

   public ConstraintChain(FlowGroup layout, int orientation, ConstraintAnchor leftAnchor,
                          ConstraintAnchor topAnchor, ConstraintAnchor rightAnchor, ConstraintAnchor bottomAnchor,
                          int measureSpec) {
      this.layout = layout;
      this.biggest = null;
      this.maxSize = 0;
      this.totalWidth = 0;
      this.totalHeight = 0;
      this.firstIndex = 0;
      this.widgetCount = 0;
      this.matchConstraintCount = 0;
      this.orientation = orientation;
      this.leftAnchor = leftAnchor;
      this.topAnchor = topAnchor;
      this.rightAnchor = rightAnchor;
      this.bottomAnchor = bottomAnchor;
      this.leftMargin = layout.paddingLeft;
      this.topMargin = layout.paddingTop;
      this.rightMargin = layout.paddingRight;
      this.bottomMargin = layout.paddingBottom;
      this.measureSpec = measureSpec;
   }

   /**
    * Adds the next widget's sizes to the totals and counts it; the caller decides which widgets
    * belong to this line.
    */
   public final void addWidget(ConstraintWidget widget) {
      if (this.orientation == 0) {
         int width = layout.getWidgetWidth(widget, this.measureSpec);
         // A main-axis MATCH_CONSTRAINT widget counts as 0 width here; distributeExtraSpace sizes
         // it later.
         if (widget.dimensionBehaviours[0] == DimensionBehaviour.MATCH_CONSTRAINT) {
            ++this.matchConstraintCount;
            width = 0;
         }

         // Each widget except a GONE one adds a trailing gap that getTotalWidth removes: widths 10
         // and 20 with gap 5 give 40 here, 35 there.
         this.totalWidth = width + (widget.visibility != View.GONE ? layout.horizontalGap : 0) + this.totalWidth;
         int height = layout.getWidgetHeight(widget, this.measureSpec);
         // Only a strictly larger height replaces biggest, so on a tie the earlier widget stays;
         // for example heights 30, 50, 50 keep the second widget.
         if (this.biggest == null || this.maxSize < height) {
            this.biggest = widget;
            this.maxSize = height;
            this.totalHeight = height;
         }
      } else {
         // The column case swaps the axes: height is measured before the zeroing, and width
         // decides biggest.
         int width = layout.getWidgetWidth(widget, this.measureSpec);
         int height = layout.getWidgetHeight(widget, this.measureSpec);
         if (widget.dimensionBehaviours[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
            ++this.matchConstraintCount;
            height = 0;
         }

         this.totalHeight = height + (widget.visibility != View.GONE ? layout.verticalGap : 0) + this.totalHeight;
         if (this.biggest == null || this.maxSize < width) {
            this.biggest = widget;
            this.maxSize = width;
            this.totalWidth = width;
         }
      }

      ++this.widgetCount;
   }

   /**
    * index is this line's position among the group's lines, with 0 for the first. reverse flips
    * the visiting order. isLastChain also ties biggest to the far boundary.
    */
   public final void createChain(int index, boolean reverse, boolean isLastChain) {
      int count = this.widgetCount;

      // Every widget in the line has its anchors cleared first, even when the method then returns
      // early.
      for (int i = 0; i < count; ++i) {
         int position = this.firstIndex + i;
         if (position >= layout.widgetCount) {
            break;
         }

         ConstraintWidget widget = layout.widgets[position];
         if (widget != null) {
            widget.resetAnchors();
         }
      }

      // With no widgets or no biggest, only the reset above takes effect.
      if (count == 0 || this.biggest == null) {
         return;
      }

      // a single row is stretched between the outer anchors instead of the biggest widget
      boolean singleRow = isLastChain && index == 0;

      // first and last are visiting positions of the first and last VISIBLE widgets; both stay -1
      // if none is.
      int first = -1;
      int last = -1;
      for (int i = 0; i < count; ++i) {
         int logicalIndex = reverse ? count - 1 - i : i;
         int position = this.firstIndex + logicalIndex;
         if (position >= layout.widgetCount) {
            break;
         }

         ConstraintWidget widget = layout.widgets[position];
         if (widget != null && widget.visibility == View.VISIBLE) {
            if (first == -1) {
               first = i;
            }

            last = i;
         }
      }

      // In a row, biggest anchors the line vertically. Its top is offset by topMargin plus
      // verticalGap on every line after the first; for example topMargin 8 and gap 4 give 12 at
      // index 1.
      if (this.orientation == 0) {
         ConstraintWidget biggest = this.biggest;
         biggest.verticalChainStyle = layout.verticalStyle;
         ConstraintAnchor bottom = biggest.bottomAnchor;
         ConstraintAnchor top = biggest.topAnchor;
         int topOffset = index > 0 ? this.topMargin + layout.verticalGap : this.topMargin;
         top.connect(this.topAnchor, topOffset);
         if (isLastChain) {
            bottom.connect(this.bottomAnchor, this.bottomMargin);
         }

         // The widget that owns topAnchor gets its bottom tied back to this row's top, so
         // consecutive rows link both ways.
         if (index > 0) {
            this.topAnchor.owner.bottomAnchor.connect(top, 0);
         }

         ConstraintWidget baselineWidget;
         // With verticalAlign 3 and a biggest widget that lacks a baseline, the first widget in
         // visiting order that has one becomes the baseline reference. If none has one, or the
         // align value differs, biggest is the reference.
         search: {
            if (layout.verticalAlign == 3 && !biggest.hasBaseline) {
               for (int i = 0; i < count; ++i) {
                  int logicalIndex = reverse ? count - 1 - i : i;
                  int position = this.firstIndex + logicalIndex;
                  if (position >= layout.widgetCount) {
                     break;
                  }

                  baselineWidget = layout.widgets[position];
                  if (baselineWidget.hasBaseline) {
                     break search;
                  }
               }
            }

            baselineWidget = biggest;
         }

         ConstraintWidget previous = null;
         for (int i = 0; i < count; ++i) {
            int logicalIndex = reverse ? count - 1 - i : i;
            int position = this.firstIndex + logicalIndex;
            if (position >= layout.widgetCount) {
               return;
            }

            ConstraintWidget widget = layout.widgets[position];
            if (widget != null) {
               ConstraintAnchor widgetBottom = widget.bottomAnchor;
               ConstraintAnchor widgetTop = widget.topAnchor;
               ConstraintAnchor widgetLeft = widget.leftAnchor;
               // i is visiting order, logicalIndex the logical one: under reverse the left edge goes
               // to the logical last widget.
               if (i == 0) {
                  widget.connect(widgetLeft, this.leftAnchor, this.leftMargin);
               }

               if (logicalIndex == 0) {
                  // Style and bias go on the logical first widget. Under reverse the bias is
                  // mirrored, so 0.3 becomes 0.7.
                  float bias = reverse ? 1.0F - layout.horizontalBias : layout.horizontalBias;
                  int chainStyle;
                  // Style -1 means unset. The layout's first chain prefers the first-chain style,
                  // else the last chain takes the last-chain style, else the general one.
                  if (this.firstIndex == 0 && (chainStyle = layout.firstHorizontalStyle) != -1) {
                     bias = reverse ? 1.0F - layout.firstHorizontalBias : layout.firstHorizontalBias;
                  } else if (isLastChain && (chainStyle = layout.lastHorizontalStyle) != -1) {
                     bias = reverse ? 1.0F - layout.lastHorizontalBias : layout.lastHorizontalBias;
                  } else {
                     chainStyle = layout.horizontalStyle;
                  }

                  widget.horizontalChainStyle = chainStyle;
                  widget.horizontalBias = bias;
               }

               // The widget visited last is tied to the right boundary; under reverse that is the
               // logical first widget.
               if (i == count - 1) {
                  widget.connect(widget.rightAnchor, this.rightAnchor, this.rightMargin);
               }

               // Each widget is linked both ways to its predecessor with horizontalGap. For
               // visiting order GONE, visible, visible, GONE, first is 1 and last is 2. At i 1 the
               // left edge gets leftMargin as goneMargin. At i 3 the second widget's right edge
               // gets rightMargin.
               if (previous != null) {
                  ConstraintAnchor previousRight = previous.rightAnchor;
                  widgetLeft.connect(previousRight, layout.horizontalGap);
                  if (i == first) {
                     if (widgetLeft.isConnected()) {
                        widgetLeft.goneMargin = this.leftMargin;
                     }
                  }

                  previousRight.connect(widgetLeft, 0);
                  if (i == last + 1) {
                     if (previousRight.isConnected()) {
                        previousRight.goneMargin = this.rightMargin;
                     }
                  }
               }

               // Widgets other than biggest align to it vertically. Value 0 ties tops and 1 ties
               // bottoms. Value 3 ties baselines when both widgets have one. Any other case ties
               // both edges, to the outer anchors when this is the only line.
               if (widget != biggest) {
                  int align = layout.verticalAlign;
                  if (align == 3 && baselineWidget.hasBaseline && widget != baselineWidget && widget.hasBaseline) {
                     widget.baselineAnchor.connect(baselineWidget.baselineAnchor, 0);
                  } else if (align != 0) {
                     if (align != 1) {
                        if (singleRow) {
                           widgetTop.connect(this.topAnchor, this.topMargin);
                           widgetBottom.connect(this.bottomAnchor, this.bottomMargin);
                        } else {
                           widgetTop.connect(top, 0);
                           widgetBottom.connect(bottom, 0);
                        }
                     } else {
                        widgetBottom.connect(bottom, 0);
                     }
                  } else {
                     widgetTop.connect(top, 0);
                  }
               }

               previous = widget;
            }
         }
      } else {
         // In a column, biggest anchors the line horizontally. Under reverse its right goes to
         // rightAnchor with leftMargin plus gap, and on the last line its left goes to leftAnchor
         // with rightMargin.
         ConstraintWidget biggest = this.biggest;
         biggest.horizontalChainStyle = layout.horizontalStyle;
         ConstraintAnchor left = biggest.leftAnchor;
         ConstraintAnchor right = biggest.rightAnchor;
         int leftOffset = this.leftMargin;
         if (index > 0) {
            leftOffset += layout.horizontalGap;
         }

         if (reverse) {
            right.connect(this.rightAnchor, leftOffset);
            if (isLastChain) {
               left.connect(this.leftAnchor, this.rightMargin);
            }

            // As in rows, the owner of the near boundary anchor is tied back to this column, so
            // consecutive columns link both ways.
            if (index > 0) {
               this.rightAnchor.owner.leftAnchor.connect(right, 0);
            }
         } else {
            left.connect(this.leftAnchor, leftOffset);
            if (isLastChain) {
               right.connect(this.rightAnchor, this.rightMargin);
            }

            if (index > 0) {
               this.leftAnchor.owner.rightAnchor.connect(left, 0);
            }
         }

         ConstraintWidget previous = null;
         // Columns visit widgets in logical order; reverse here affects only the horizontal
         // alignment below.
         for (int i = 0; i < count; ++i) {
            int position = this.firstIndex + i;
            if (position >= layout.widgetCount) {
               return;
            }

            ConstraintWidget widget = layout.widgets[position];
            if (widget != null) {
               ConstraintAnchor widgetTop = widget.topAnchor;
               ConstraintAnchor widgetRight = widget.rightAnchor;
               ConstraintAnchor widgetLeft = widget.leftAnchor;
               // Without a first-line or last-line style, the general verticalStyle and
               // verticalBias stay. Unlike rows, the bias is never mirrored.
               if (i == 0) {
                  widget.connect(widgetTop, this.topAnchor, this.topMargin);
                  int style = layout.verticalStyle;
                  float bias = layout.verticalBias;
                  int chainStyle;
                  if (this.firstIndex == 0 && (chainStyle = layout.firstVerticalStyle) != -1) {
                     bias = layout.firstVerticalBias;
                     style = chainStyle;
                  } else if (isLastChain) {
                     chainStyle = layout.lastVerticalStyle;
                     if (chainStyle != -1) {
                        bias = layout.lastVerticalBias;
                        style = chainStyle;
                     }
                  }

                  widget.verticalChainStyle = style;
                  widget.verticalBias = bias;
               }

               if (i == count - 1) {
                  widget.connect(widget.bottomAnchor, this.bottomAnchor, this.bottomMargin);
               }

               if (previous != null) {
                  ConstraintAnchor previousBottom = previous.bottomAnchor;
                  widgetTop.connect(previousBottom, layout.verticalGap);
                  if (i == first) {
                     if (widgetTop.isConnected()) {
                        widgetTop.goneMargin = this.topMargin;
                     }
                  }

                  previousBottom.connect(widgetTop, 0);
                  if (i == last + 1) {
                     if (previousBottom.isConnected()) {
                        previousBottom.goneMargin = this.bottomMargin;
                     }
                  }
               }

               if (widget != biggest) {
                  // Under reverse, values 0 and 1 swap sides: 0 ties rights and 1 ties lefts.
                  // Value 2 always uses biggest's edges. Other values add no horizontal link.
                  if (reverse) {
                     int align = layout.horizontalAlign;
                     if (align != 0) {
                        if (align != 1) {
                           if (align == 2) {
                              widgetLeft.connect(left, 0);
                              widgetRight.connect(right, 0);
                           }
                        } else {
                           widgetLeft.connect(left, 0);
                        }
                     } else {
                        widgetRight.connect(right, 0);
                     }
                  } else {
                     // Without reverse, 0 ties lefts and 1 ties rights. Value 2 ties both edges,
                     // to the outer anchors when this is the only line.
                     int align = layout.horizontalAlign;
                     if (align != 0) {
                        if (align != 1) {
                           if (align == 2) {
                              if (singleRow) {
                                 widgetLeft.connect(this.leftAnchor, this.leftMargin);
                                 widgetRight.connect(this.rightAnchor, this.rightMargin);
                              } else {
                                 widgetLeft.connect(left, 0);
                                 widgetRight.connect(right, 0);
                              }
                           }
                        } else {
                           widgetRight.connect(right, 0);
                        }
                     } else {
                        widgetLeft.connect(left, 0);
                     }
                  }
               }

               previous = widget;
            }
         }
      }
   }

   /**
    * For a column this drops the one trailing gap counted by addWidget: heights 30 and 40 with gap
    * 6 sum to 82 and return 76. For a row it is biggest's height.
    */
   public final int getTotalHeight() {
      return this.orientation == 1?this.totalHeight - this.layout.verticalGap:this.totalHeight;
   }

   /**
    * For a row this drops the trailing horizontalGap; for a column it is the width of the widest
    * widget.
    */
   public final int getTotalWidth() {
      return this.orientation == 0?this.totalWidth - this.layout.horizontalGap:this.totalWidth;
   }

   /**
    * Gives each main-axis MATCH_CONSTRAINT widget whose default mode is 0 a fixed size equal to an
    * integer share. The divisor is matchConstraintCount, which also counts widgets with another
    * mode. For example, 100 over 3 gives 33 each and leaves 1 unused.
    */
   public final void distributeExtraSpace(int extraSpace) {
      int matchConstraintCount = this.matchConstraintCount;
      // Returning here also avoids dividing by zero.
      if (matchConstraintCount == 0) {
         return;
      }

      int count = this.widgetCount;
      int share = extraSpace / matchConstraintCount;
      for (int i = 0; i < count; ++i) {
         int firstIndex = this.firstIndex;
         if (firstIndex + i >= layout.widgetCount) {
            break;
         }

         ConstraintWidget widget = layout.widgets[firstIndex + i];
         if (this.orientation == 0) {
            if (widget != null) {
               DimensionBehaviour[] dimensionBehaviours = widget.dimensionBehaviours;
               if (dimensionBehaviours[0] == DimensionBehaviour.MATCH_CONSTRAINT && widget.matchConstraintDefaultWidth == 0) {
                  layout.setDimensions(widget, DimensionBehaviour.FIXED, share, dimensionBehaviours[1], widget.getHeight());
               }
            }
         } else if (widget != null) {
            DimensionBehaviour[] dimensionBehaviours = widget.dimensionBehaviours;
            if (dimensionBehaviours[1] == DimensionBehaviour.MATCH_CONSTRAINT && widget.matchConstraintDefaultHeight == 0) {
               layout.setDimensions(widget, dimensionBehaviours[0], widget.getWidth(), DimensionBehaviour.FIXED, share);
            }
         }
      }

      // The totals and biggest are rebuilt from scratch using the new sizes. A row reads widths
      // with getWidth, so widgets sized above are no longer zeroed; matchConstraintCount keeps its
      // value.
      this.totalWidth = 0;
      this.totalHeight = 0;
      this.biggest = null;
      this.maxSize = 0;

      for (int i = 0; i < count; ++i) {
         int position = this.firstIndex + i;
         if (position >= layout.widgetCount) {
            return;
         }

         ConstraintWidget widget = layout.widgets[position];
         if (this.orientation == 0) {
            int width = widget.getWidth();
            int gap = layout.horizontalGap;
            if (widget.visibility == View.GONE) {
               gap = 0;
            }

            this.totalWidth = width + gap + this.totalWidth;
            int height = layout.getWidgetHeight(widget, this.measureSpec);
            if (this.biggest == null || this.maxSize < height) {
               this.biggest = widget;
               this.maxSize = height;
               this.totalHeight = height;
            }
         } else {
            int width = layout.getWidgetWidth(widget, this.measureSpec);
            int height = layout.getWidgetHeight(widget, this.measureSpec);
            int gap = layout.verticalGap;
            if (widget.visibility == View.GONE) {
               gap = 0;
            }

            this.totalHeight = height + gap + this.totalHeight;
            if (this.biggest == null || this.maxSize < width) {
               this.biggest = widget;
               this.maxSize = width;
               this.totalWidth = width;
            }
         }
      }
   }

   /**
    * Reconfigures for reuse; counts, totals and biggest are left as they are.
    */
   public final void setConfig(int orientation, ConstraintAnchor leftAnchor,
                               ConstraintAnchor topAnchor, ConstraintAnchor rightAnchor,
                               ConstraintAnchor bottomAnchor, int leftMargin, int topMargin,
                               int rightMargin, int bottomMargin, int measureSpec) {
      this.orientation = orientation;
      this.leftAnchor = leftAnchor;
      this.topAnchor = topAnchor;
      this.rightAnchor = rightAnchor;
      this.bottomAnchor = bottomAnchor;
      this.leftMargin = leftMargin;
      this.topMargin = topMargin;
      this.rightMargin = rightMargin;
      this.bottomMargin = bottomMargin;
      this.measureSpec = measureSpec;
   }
}
