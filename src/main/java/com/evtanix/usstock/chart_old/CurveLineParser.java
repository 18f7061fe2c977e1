/*
 * Builds one curve descriptor from text fields. A caller creates a parser, calls the parse method
 * for each field it has, and reads the result from getCurveLineDesc. Every parse method writes
 * into the same EQCurveLineDesc held by the parser and returns without change when its input is
 * null or empty, so absent fields keep their defaults. The descriptor packs the curve kind into
 * the low four bits of paramType and independent feature flags into higher bits, which its
 * predicate methods test. Copies are made by a Gson round trip.
 */
package com.evtanix.usstock.chart_old;

import android.text.TextUtils;

import app.util.AmLog;
import com.google.gson.Gson;

import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

/**
 * 解析曲线描述的各个字段，生成 {@link EQCurveLineDesc}
 */
public class CurveLineParser {

	/**
	 * 曲线绘制对象
	 *
	 */
	public static class EQCurveLineDesc implements Serializable, Cloneable {

		public final static int CURVE_PARAM_BEGIN = 0;					// 标识曲线描述符开始
		public final static int CURVE_PARAM_END = 0x8ffff;				// 标识曲线描述符结束

		/**
		 * Kind values are compared against paramType masked with CURVE_PARAM_TYPE_MASK, so each
		 * descriptor yields a single kind; for example 0x113 & 0xF = 3 selects
		 * CURVE_PARAM_SCALE100.
		 */
		public final static int CURVE_PARAM_VALUE = 0x000000;			// 普通曲线
		public final static int CURVE_PARAM_SCALE = 0x000002;			// 刻度曲线
		public final static int CURVE_PARAM_SCALE100 = 0x000003;	    // 以100为基点的刻度曲线
		public final static int CURVE_PARAM_TIME = 0x000005;			// 时间曲线
		public final static int CURVE_PARAM_VOL = 0x000004;				// 成交线

		/**
		 * Each flag below is tested as (paramType & flag) == flag, so flags combine freely: 0x110
		 * sets both CURVE_PARAM_USERISEDOWN_COLOR and CURVE_PARAM_CALCULATE_MAXMIN while leaving
		 * kind 0, CURVE_PARAM_VALUE.
		 */
		public final static int CURVE_PARAM_USERISEDOWN_COLOR = 0x000100; // 根据涨跌选择颜色
		public final static int CURVE_PARAM_USEFIXED_COLOR = 0x000200;    // 使用固定颜色显示
		public final static int CURVE_PARAM_CALCULATE_MAXMIN = 0x000010; // 需要进行极值计算的曲线
		public final static int CURVE_PARAM_SHOWTEXT = 0x000020;		// 显示文字
		public final static int CURVE_PARAM_NOTSHOWGRAPH = 0x000040;	// 不显示图形
		public final static int CURVE_PARAM_NOTCALCULATE_VALUE = 0x000400; // 不需要计算值
		public final static int CURVE_PARAM_REFERENCE_CALUM = 0x000800; // 数据后于参照曲线
		public final static int CURVE_PARAM_USESERVER_DECIMAL = 0x000080; // 使用服务器设定的小数点位数
		public final static int CURVE_PARAM_SCALEDEPEND = 0x00001000; 	// 画点依赖于刻度线
		public final static int CURVE_PARAM_HASSUBSCALE = 0x00010000; 	// 带有子刻度
		public final static int CURVE_PARAM_CURSORDEPEND = 0x00020000;		// 浮标点依赖
		public final static int CURVE_PARAM_MINORMAX = 0x00800000;			// 显示现在价格表中的极值
		public final static int CURVE_PARAM_FLOATERDEPEND_X = 0x00002000;	// X方向跟随浮标
		public final static int CURVE_PARAM_FLOATERDEPEND_Y = 0x00100000;	// Y方向跟随浮标
		public final static int CURVE_PARAM_HIDDEN_TARGETNAME = 0x00040000; // 隐藏目标线名称
		public final static int CURVE_PARAM_NOTCOVER_MAXMIN = 0x00080000;	// 不影响主图的极大极小值
		public final static int CURVE_PARAM_MAXMIN_SINGLE = 0x00400000;	// 只记录最大值/最小值
		public final static int CURVE_PARAM_USEEXTDATA = 0x00008000;		// 使用外部参数
		public final static int CURVE_PARAM_USELASTEST = 0x00004000; 		// 使用最新行情
		public final static int CURVE_PARAM_ZEROAXIS = 0x01000000; 	// 是否添加0轴
		public final static int CURVE_PARAM_DRAWPOINT = 0x04000000; 	// 是否画点
		public final static int CURVE_PARAM_LABELONLY = 0x08000000;	// 只显示标签
		public final static int CURVE_PARAM_RELAYZEROAXIS = 0x02000000; //依赖于零轴的曲线
		public final static int CURVE_PARAM_SHOWTEXT_HORI = 0x200000; //显示横坐标指标线
		public final static int CURVE_PARAM_SHOWTEXT_VER = 0x10000000; 	// 同类指标描述同行显示
		public final static int CURVE_PARAM_SHOW_PARAM_WHEN_NOVALUE = 0x20000000;    //不显示文字的情况下，显示指标参数
		public final static int CURVE_PARAM_ZERO_IS_DOTTED = 0x40000000;  //0轴是否显示虚线
		public final static int CURVE_PARAM_USE_EXT_COLOR = 0x00000008; 	// 使用额外的颜色
		/**
		 * Covers bits 4 through 27; the three flags at 0x10000000 and above lie outside it.
		 */
		public final static int CURVE_PARAM_USE_MASK = 0x0FFFFFF0;			// 状态掩码

		public final static int CURVE_PARAM_TYPE_MASK = 0x0000000f;		// 曲线类型掩码


		public static final long serialVersionUID = 1L;


		public int classId;
		public String paramName;
		public String endName; //参数的完全名称
		public String unit;
		/**
		 * Bit set read from hexadecimal text by parseParamType; all the kind and flag predicates
		 * read it.
		 */
		public int paramType;
		public float paramDiv;
		public int paramDec;
		public int[] dataIds;
		public int[] calculateDataIds; //计算数据ID
		public String syncParamName[]; // 同步事件id列表
		public float lineWidth;
		public int lineType;
		public int[] techParam;
		public String drawActionType;
		public boolean isMultiParam;

		/**
		 * Set from all-digit text by parseTechType; the addition-line checks compare it against
		 * fixed codes.
		 */
		public int techType;
		public int level;
		/**
		 * Defaults to 255, fully opaque, until the parser's setAlpha changes it.
		 */
		public int alpha = 0xFF;	 // 透明度

		public String targetTextColor;

		public String[] colors;	// 本曲线（参数）关联的颜色
		public String substituteColor;	// 备用颜色
		public boolean isMaxMinEqu = false;

		public String exOption; // 扩展项

		public int[] drawDataIds;

		/**
		 * Stays -1 until the parser's setFilterType is called.
		 */
		public int filterType = -1;

		public EQCurveLineDesc() {
		}

		public int getAlpha() {
			return alpha;
		}

		public int[] getCalculateDataIds() {
			return calculateDataIds;
		}

		/**
		 * Serializing to JSON and reading it back yields a separate instance whose arrays are new,
		 * so edits to the copy leave the source intact. Gson skips static fields, so only the
		 * per-curve fields travel. A null argument, or a JsonSyntaxException while reading back,
		 * gives null.
		 */
		public static EQCurveLineDesc copy(EQCurveLineDesc myModel) {
			if (myModel != null) {
				Gson gson = new Gson();
				String gsonString = null;
				EQCurveLineDesc obj = null;
				try {
					gsonString = gson.toJson(myModel);
					obj = gson.fromJson(gsonString, EQCurveLineDesc.class);
				} catch (JsonSyntaxException e) {
					AmLog.d("EQCurveLineDesc", "EQCurveLineDesc Object Serialization Failure");
					return null;
				}
				return obj;
			} else {
				return null;
			}
		}

		public boolean calculateMaxminWithReference() {
			// Like every flag test here it needs the bit set exactly: paramType 0x810 contains
			// 0x800, so this returns true.
			return CURVE_PARAM_REFERENCE_CALUM == (CURVE_PARAM_REFERENCE_CALUM & paramType);
		}

		public int getClassId() {
			return classId;
		}

		/**
		 * Returns null instead of throwing when colors is unset or the index is out of range.
		 */
		public String getColor(int index) {
			if (colors != null && index >= 0 && index < colors.length) {
				return colors[index];
			} else {
				return null;
			}
		}

		public String[] getColors() {
			return colors;
		}

		/**
		 * Returns 0 for a missing array or bad index, which callers cannot tell apart from a
		 * stored id of 0.
		 */
		public int getDataId(int index) {
			if (dataIds != null && index >= 0 && index < dataIds.length) {
				return dataIds[index];
			} else {
				return 0;
			}
		}

		public int[] getDataIds() {
			return dataIds;
		}

		public String getDrawActionType() {
			return drawActionType;
		}

		public int[] getDrawDataIds() {
			return drawDataIds;
		}

		public String getEndName() {
			// Falls back to paramName when no full name was parsed, so the result is null only if
			// both are.
			return this.endName == null ? this.paramName : this.endName;
		}

		public String getExOption() {
			return exOption;
		}

		public int getFilterType() {
			return filterType;
		}

		public int getLevel() {
			return level;
		}

		public int getLineType() {
			return lineType;
		}

		public float getLineWidth() {
			return lineWidth;
		}

		public int getParamDec() {
			return paramDec;
		}

		public float getParamDiv() {
			return paramDiv;
		}

		public String getParamName() {
			return paramName;
		}

		public int getParamType() {
			return paramType;
		}

		public String getSubstituteColor() {
			return substituteColor;
		}

		public String[] getSyncParamName() {
			return syncParamName;
		}

		public String getTargetTextColor() {
			return targetTextColor;
		}

		public int[] getTechParam() {
			return techParam;
		}

		public int getTechType() {
			return techType;
		}

		public String getUnit() {
			// Never returns null: a missing unit becomes the empty string.
			return this.unit == null ? "" : this.unit;
		}

		public boolean hasSubScale() {
			return CURVE_PARAM_HASSUBSCALE == (CURVE_PARAM_HASSUBSCALE & paramType);
		}

		public boolean hiddenTargetName() {
			return CURVE_PARAM_HIDDEN_TARGETNAME == (paramType & CURVE_PARAM_HIDDEN_TARGETNAME);
		}

		public boolean isAdditionLine() {
			// True when techType matches any of the three codes tested by the methods below.
			return isAdditionalFenshiZDF() || isAdditionalKlineDotZDF() || isAdditionalKlineZDF();
		}

		public boolean isAdditionalFenshiZDF() {
			return 8037 == techType;
		}

		public boolean isAdditionalKlineDotZDF() {
			return 8302 == techType;
		}

		public boolean isAdditionalKlineZDF() {
			return 8303 == techType;
		}

		public boolean isCursorDepend() {
			return CURVE_PARAM_CURSORDEPEND == (CURVE_PARAM_CURSORDEPEND & paramType);
		}

		public boolean isDrawPoint() {
            return (CURVE_PARAM_DRAWPOINT & paramType) == CURVE_PARAM_DRAWPOINT;
        }

		public boolean isFloaterDependX() {
            return CURVE_PARAM_FLOATERDEPEND_X == (CURVE_PARAM_FLOATERDEPEND_X & paramType);
        }

		public boolean isFloaterDependY() {
            return CURVE_PARAM_FLOATERDEPEND_Y == (CURVE_PARAM_FLOATERDEPEND_Y & paramType);
        }

		public boolean isLabelOnly() {
            return CURVE_PARAM_LABELONLY == (CURVE_PARAM_LABELONLY & paramType);
        }

		public boolean isMaxMinEqu() {
            return isMaxMinEqu;
        }

		public boolean isMultiParam() {
            return isMultiParam;
        }

		public boolean isPercentType() {
            // Only the low four bits count, so flags at 0x10 and above never change the result.
            return CURVE_PARAM_SCALE100 == (paramType & CURVE_PARAM_TYPE_MASK);
        }

		public boolean isRelayZeroAxis() {
            return CURVE_PARAM_RELAYZEROAXIS == (paramType & CURVE_PARAM_RELAYZEROAXIS);
        }

		public boolean isScaleDepend() {
            return CURVE_PARAM_SCALEDEPEND == (CURVE_PARAM_SCALEDEPEND & paramType);
        }

		public boolean isScaleType() {
            return CURVE_PARAM_SCALE == (paramType & CURVE_PARAM_TYPE_MASK);
        }

		public boolean isShowHoriIndicator() {
            return (paramType & CURVE_PARAM_SHOWTEXT_HORI) == CURVE_PARAM_SHOWTEXT_HORI;
        }

		public boolean isShowInVerticalTable() {
            return CURVE_PARAM_SHOWTEXT_VER == (paramType & CURVE_PARAM_SHOWTEXT_VER);
        }

		public boolean isShowTextWhenNoValue() {
            return CURVE_PARAM_SHOW_PARAM_WHEN_NOVALUE == (CURVE_PARAM_SHOW_PARAM_WHEN_NOVALUE & paramType);
        }

		public boolean isTimeType() {
            return CURVE_PARAM_TIME == (paramType & CURVE_PARAM_TYPE_MASK);
        }

		public boolean isZeroAxis() {
            return CURVE_PARAM_ZEROAXIS == (CURVE_PARAM_ZEROAXIS & paramType);
        }

		public boolean isZeroLineDotted() {
            return CURVE_PARAM_ZERO_IS_DOTTED == (CURVE_PARAM_ZERO_IS_DOTTED & paramType);
        }

		public boolean needCalculateMax() {
            return CURVE_PARAM_MINORMAX == (CURVE_PARAM_MINORMAX & paramType);
        }

		public boolean needCalculateMaxMin() {
            return CURVE_PARAM_CALCULATE_MAXMIN == (paramType & CURVE_PARAM_CALCULATE_MAXMIN);
        }

		public boolean needCalculateMaxOrMinSingle() {
            return (paramType & CURVE_PARAM_MAXMIN_SINGLE) == CURVE_PARAM_MAXMIN_SINGLE;
        }

		public boolean needCalculateValue() {
            // Negated flag: with the default paramType of 0 this returns true, and setting 0x400
            // turns it off.
            return !hasFlag(CURVE_PARAM_NOTCALCULATE_VALUE);
        }

		public boolean needntCoverMaxmin() {
            return CURVE_PARAM_NOTCOVER_MAXMIN == (paramType & CURVE_PARAM_NOTCOVER_MAXMIN);
        }

		public void setDataIds(final int[] dataIds) {
            this.dataIds = dataIds;
        }

		public void setDrawDataIds(final int[] drawDataIds) {
            this.drawDataIds = drawDataIds;
        }

		public void setMultiParam(boolean isMultiParam) {
            this.isMultiParam = isMultiParam;
        }

		public void setParamName(String paramName) {
            this.paramName = paramName;
        }

		public void setTechParam(int[] techParam) {
            this.techParam = techParam;
        }

		/**
		 * Negated like needCalculateValue: the graph shows unless 0x40 is set.
		 */
		public boolean showGraph() {
            return !hasFlag(CURVE_PARAM_NOTSHOWGRAPH);
        }

		public boolean showIndicator() {
            return hasFlag(CURVE_PARAM_SHOWTEXT);
        }

		public boolean useExtData() {
            return CURVE_PARAM_USEEXTDATA == (CURVE_PARAM_USEEXTDATA & paramType);
        }

		public boolean useExtDataColor() {
            return CURVE_PARAM_USE_EXT_COLOR == (paramType & CURVE_PARAM_USE_EXT_COLOR);
        }

		public boolean useFixedColor() {
            return CURVE_PARAM_USEFIXED_COLOR == (paramType & CURVE_PARAM_USEFIXED_COLOR);
        }

		public boolean useLastestData() {
            return CURVE_PARAM_USELASTEST == (paramType & CURVE_PARAM_USELASTEST);
        }

		public boolean useRisedownColor() {
            return CURVE_PARAM_USERISEDOWN_COLOR == (paramType & CURVE_PARAM_USERISEDOWN_COLOR);
        }

		public boolean useServerDecimal() {
            return CURVE_PARAM_USESERVER_DECIMAL == (CURVE_PARAM_USESERVER_DECIMAL & paramType);
        }

		/**
		 * With a multi-bit argument all of its bits must be set: hasFlag(0x440) is false for
		 * paramType 0x400.
		 */
		public final boolean hasFlag(final int flag) {
			return flag == (paramType & flag);
		}
	}

	/**
	 * The single descriptor all parse methods fill; getCurveLineDesc returns this same object, so
	 * later parse calls change a descriptor already handed out.
	 */
	public EQCurveLineDesc curveLineDesc = null;


	public CurveLineParser() {
		super();
		curveLineDesc = new EQCurveLineDesc();
	}


	public static EQCurveLineDesc copy(EQCurveLineDesc myModel) {
		if (myModel != null) {
            return EQCurveLineDesc.copy(myModel);
        } else {
            return null;
        }
	}

	/**
	 * 判断字符串非空
	 *
	 * @param text
	 *            指定字符串
	 * @return 非空则为true, 否则为false
	 */
	public static boolean isNotBlank(final String text) {
		// Whitespace-only text counts as blank.
		return ((text != null) && (!"".equals(text.trim())));
	}

	/**
	 * The separator is searched literally by indexOf but passed to String.split as a regular
	 * expression. "12,15" with "," gives {12, 15}; a token that is not an integer, including the
	 * empty one in "12,,15", throws an uncaught NumberFormatException, while trailing empty tokens
	 * are dropped by split.
	 */
	public void parseDataIds(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			if (content.indexOf(split) >= 0) {
				final String[] dataIds = content.split(split);
				final int size = dataIds != null ? dataIds.length : 0;
				curveLineDesc.dataIds = new int[size];
				for (int i = 0; i < size; i++) {
					curveLineDesc.dataIds[i] = Integer.parseInt(dataIds[i]);
				}
			} else {
				// Without the separator the whole text must be one integer.
				curveLineDesc.dataIds = new int[] { Integer.parseInt(content) };
			}
		}
	}

	/**
	 * Same rules as parseDataIds, writing drawDataIds.
	 */
	public void parseDrawDataIds(final String content, final String split) {
		if (content != null && 0 != content.length()) {
			if (content.indexOf(split) >= 0) {
				final String[] dataIds = content.split(split);
				final int size = dataIds != null ? dataIds.length : 0;
				curveLineDesc.drawDataIds = new int[size];
				for (int i = 0; i < size; i++) {
					curveLineDesc.drawDataIds[i] = Integer.parseInt(dataIds[i]);
				}
			} else {
				curveLineDesc.drawDataIds = new int[] { Integer.parseInt(content) };
			}
		}
	}

	public void parseEndName(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			// Whitespace-only names are ignored, keeping any earlier value.
			if (isNotBlank(content)) {
                curveLineDesc.endName = content;
            }
		}
	}

	public void parseLineType(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			curveLineDesc.lineType = Integer.parseInt(content);
		}
	}

	public void parseMaxMinEqu(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			// Only the integer 1 sets the flag; any other integer clears it, and non-numeric text
			// throws NumberFormatException.
			if (Integer.parseInt(content) == 1) {
                curveLineDesc.isMaxMinEqu = true;
            } else {
                curveLineDesc.isMaxMinEqu = false;
            }
		}
	}

	public void parseParamDec(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			curveLineDesc.paramDec = Integer.parseInt(content);
		}
	}

	public void parseParamDiv(final String content, final String split) {
		// Float.parseFloat also accepts forms such as "1e3" and surrounding whitespace; other text
		// throws NumberFormatException.
		if ((content != null) && (content.length() != 0)) {
			curveLineDesc.paramDiv = Float.parseFloat(content);
		}
	}

	public void parseParamName(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			if (isNotBlank(content)) {
                curveLineDesc.paramName = content;
            }
		}
	}

	public void parseParamType(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			// Read as hexadecimal: "110" gives 0x110 = 272. Text above 7fffffff, such as
			// "80000000", throws NumberFormatException because Integer.parseInt accepts only
			// signed values.
			curveLineDesc.paramType = Integer.parseInt(content, 16);
		}
	}

	public void parseSyncParamName(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			final String[] syncParamName = content.split(split);
			// Split pieces are kept only when there are at least two; otherwise the whole text
			// becomes a single entry, so "a,b" gives {a, b}, "a" gives {a}, and "," (which split
			// turns into no pieces) gives {","}.
			if (syncParamName.length > 1) {
				curveLineDesc.syncParamName = new String[syncParamName.length];
				for (int i = 0; i < syncParamName.length; i++) {
					curveLineDesc.syncParamName[i] = syncParamName[i];
				}
			} else {
                curveLineDesc.syncParamName = new String[] { content };
            }
		}
	}

	public void parseTargetTextColor(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			// Whitespace-only text leaves the color unchanged.
			if ((content != null) && (!"".equals(content.trim()))) {
                curveLineDesc.targetTextColor = content;
            }
		}
	}

	public void parseLineWidth(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			curveLineDesc.lineWidth = Float.parseFloat(content);
		}
	}

	/**
	 * Unlike the id parsers this never throws: any token that fails to parse is logged and stored
	 * as 0. "5,x,10" with "," gives {5, 0, 10} and marks the descriptor multi-parameter; text
	 * without the separator gives one element and leaves that mark as it was.
	 */
	public void parseTechParam(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			if ((content != null) && (!"".equals(content.trim()))) {
				if (content.indexOf(split) >= 0) {
					curveLineDesc.setMultiParam(true);
					final String[] techParam = content.split(split);
					final int size = techParam != null ? techParam.length : 0;
					curveLineDesc.techParam = new int[size];
					for (int i = 0; i < size; i++) {
						try {
							curveLineDesc.techParam[i] = Integer.parseInt(techParam[i]);
						} catch (final NumberFormatException e) {
							AmLog.e("EQCurveLineDesc", "NumberFormatException addContentStruct");
							curveLineDesc.techParam[i] = 0;
						} catch (final Exception e) {
							AmLog.e("EQCurveLineDesc", "Exception addContentStruct");
							curveLineDesc.techParam[i] = 0;
						}
					}
				} else {
					int index = 0;
					try {
						index = Integer.parseInt(content);
					} catch (final NumberFormatException e) {
						AmLog.e("EQCurveLineDesc", "NumberFormatException addContentStruct");
						index = 0;
					} catch (final Exception e) {
						AmLog.e("EQCurveLineDesc", "Exception addContentStruct");
						index = 0;
					}
					curveLineDesc.techParam = new int[] { index };
				}
			}
		}
	}

	public void parseTechType(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			// isDigitsOnly rejects signs and spaces, so "-3" is ignored; an all-digit value beyond
			// int range such as "9999999999" still throws from parseInt.
			if (TextUtils.isDigitsOnly(content)) {
                curveLineDesc.techType = Integer.parseInt(content);
            }
		}
	}

	public void parseUnit(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			if (isNotBlank(content)) {
                curveLineDesc.unit = content;
            }
		}
	}

	public void setAlpha(final int alpha) {
		curveLineDesc.alpha = alpha;
	}

	public void setFilterType(final int filterType) {
		curveLineDesc.filterType = filterType;
	}

	public EQCurveLineDesc getCurveLineDesc() {
		return curveLineDesc;
	}

	/**
	 * Same rules as parseDataIds, writing calculateDataIds.
	 */
	public void parseCalculateDataIds(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			if (content.indexOf(split) >= 0) {
				final String[] dataIds = content.split(split);
				final int size = dataIds != null ? dataIds.length : 0;
				curveLineDesc.calculateDataIds = new int[size];
				for (int i = 0; i < size; i++) {
					curveLineDesc.calculateDataIds[i] = Integer.parseInt(dataIds[i]);
				}
			} else {
				curveLineDesc.calculateDataIds = new int[] { Integer.parseInt(content) };
			}
		}
	}

	public void parseClassId(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			curveLineDesc.classId = Integer.parseInt(content);
		}
	}

	/**
	 * A token may carry a substitute in brackets: "red[blue],green" gives colors {red, green} and
	 * substituteColor blue. Only a bracket after the first character is split off, a later
	 * bracketed token overwrites the substitute, and text without the separator is stored whole
	 * without bracket handling.
	 */
	public void parseColors(final String content, final String split) {
		if ((content != null) && (content.length() != 0)) {
			if (content != null) {
				if (content.indexOf(split) >= 0) {
					final String[] colors = content.split(split);
					final int size = colors != null ? colors.length : 0;
					curveLineDesc.colors = new String[size];
					for (int i = 0; i < size; i++) {
						if (colors[i].indexOf("[") > 0) {
							String[] subColors = colors[i].split("\\[");
							curveLineDesc.colors[i] = subColors[0];
							// replaceFirst takes a regular expression, and a lone ] matches
							// itself, so this strips the first closing bracket.
							String subColor = subColors[1].replaceFirst("]", "");
							curveLineDesc.substituteColor = subColor;
						} else {
							curveLineDesc.colors[i] = colors[i];
						}

					}
				} else {
					curveLineDesc.colors = new String[] { content };
				}
			}
		}
	}
}
