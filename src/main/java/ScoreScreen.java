/*
 * Builds the score and upload-info pages and routes key presses between them. showPage fills a
 * text template from the static score fields, lays it out through TextUtil.addLines at width 240
 * and switches GameCore to a screen state from 400 to 404. handleKey receives that state and a key
 * code, then calls showPage, scrolls TextUtil.lineIndex, or moves to another game screen. The
 * score fields are static, so all instances and the rest of the game share the same values.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class ScoreScreen{
	
	public static final int MAXSCORE = 10000, MAPNUM = 9;
	/**
	 * Ten entries indexed by level number minus one; the first page shows only the first nine.
	 */
	public static int[] levelScores = new int[MAPNUM+1];
	public static int[] levelHighScores = new int[MAPNUM+1];
	/**
	 * timeLimit, 60000, is the per-level cap that computeTotal applies to each high score.
	 */
	public static int timeLimit = MAXSCORE*6, totalScore = 0, qqScore = 0;
	public static int goldScore = 0, scoreScore = 0, timeScore = 0;
	public static int pendingScore = 0;
	private Display display;
	private Canvas canvas;
	/**
	 * Set when the menu canvas opens from state 401 or 404; nothing in this class clears it.
	 */
	public static boolean menuOpen = false;
	private static String[] scorePageStrs = {"%1%","%2%","%3%","%4%","%5%","%6%","%7%","%8%","%9%"};

	public void showPage(int page){
		String str;
		switch(page){
		case 1:
			GameState.title = "最高游戏分数";
			str = "第一关:%1%\n第二关:%2%\n第三关:%3%\n第四关:%4%\n第五关:%5%\n" +
					"第六关:%6%\n第七关:%7%\n第八关:%8%\n第九关:%9%\n"+
					"总得分:%total%\n游戏积分:%qqscore%";
			computeTotal();
			int i=0;
			// Index i pairs scorePageStrs[i] with entry i, so placeholder %k% becomes
			// levelHighScores[k-1].
			while(i<scorePageStrs.length) {
				str = TextUtil.replace(str, scorePageStrs[i], levelHighScores[i] + "");
				i++;
			}
			System.out.println("s = " + str);
			str = TextUtil.replace(str, "%total%", totalScore+"");
			str = TextUtil.replace(str, "%qqscore%", qqScore+"");
			TextUtil.addLines(str, TextUtil.lineFont, 240, "\n");
			GameCore.showScreen(400);
			break;
		case 2:
			GameState.title = "游戏积分";
			computeTotal();
			str = "游戏积分:%qqscore%\n免费上传（不含通信费）\n挑战手游PK台\n前50名有机会赢取丰\n厚礼品,更可PK榜主\n,赢取N73,PSP等大奖！\n";
				str = TextUtil.replace(str, "%qqscore%", qqScore+"");
			TextUtil.addLines(str, TextUtil.lineFont, 240, "\n");
			GameCore.showScreen(401);
			break;
		case 3:
			GameState.title = "游戏积分";
			GameCore.showScreen(402);
			break;
		case 4:
			GameState.title = "积分兑换规则";
			String s = "积分说明：\n游戏积分等于游戏9关总得分(每关得分超过60000分按60000分算)乘以0.0002," +
					"计算结果忽略小数部分.游戏积分的上限为100分.\n" +
					"赶快行动，上传积分，赢取大奖！\n";
			TextUtil.addLines(s, TextUtil.lineFont, 240, "\n");
			GameCore.showScreen(403);
			break;
		case 5:
			GameState.title = "游戏积分";
			computeTotal();
			str = "金币得分:%goldscore%\n分数得分:%scorescore%\n时间得分:%timescore%\n本关得分:%levelscore%\n" +
					"本关最高分:%hightscore%\n总得分:%total%\n游戏积分:%qqscore%\n免费上传（不含通信费）\n" +
					"挑战手游PK台\n前50名有机会赢取丰\n厚礼品,更可PK榜主\n,赢取N73,PSP等大奖！\n";
			str = TextUtil.replace(str, "%goldscore%", goldScore+"");
			str = TextUtil.replace(str, "%scorescore%", scoreScore+"");
			str = TextUtil.replace(str, "%timescore%", timeScore+"");
			System.out.println(GameCore.levelIndices[10]);
			// GameCore.levelIndices[10] is read as a 1-based level number, so it must be at least
			// 1 to index these arrays.
			str = TextUtil.replace(str, "%levelscore%", levelScores[GameCore.levelIndices[10]-1]+"");
			str = TextUtil.replace(str, "%hightscore%", levelHighScores[GameCore.levelIndices[10]-1]+"");
			str = TextUtil.replace(str, "%total%", totalScore+"");
			str = TextUtil.replace(str, "%qqscore%", qqScore+"");
			TextUtil.addLines(str, TextUtil.lineFont, 240, "\n");
			GameCore.showScreen(404);
			break;
		}
	}
	
	/**
	 * Sums each level's high score capped at 60000, then multiplies by 2, divides by 10000 and
	 * caps the result at 100. High scores of 70000 and 50000 give 60000 + 50000 = 110000 and a
	 * game score of 22. Any total of 500000 or more gives 100, and integer division drops the
	 * fraction.
	 */
	private static void computeTotal() {
		totalScore = 0;
		for(int i=0; i<levelScores.length; i++){
			totalScore += Math.min(levelHighScores[i], timeLimit);
		}
		qqScore = Math.min((2*totalScore)/MAXSCORE, 100);
	}

	public ScoreScreen(Canvas canvas, Display display) {
		this.canvas = canvas;
        this.display = display;
	}
	
	/**
	 * Returns 0 whenever screenState is one of 400 to 404, whatever the key, and -1 otherwise. On
	 * every page -2, Canvas.DOWN and '8' scroll down, while -1, Canvas.UP and '2' scroll up, and
	 * lineIndex stays between 0 and the last laid-out line.
	 */
	public final int handleKey(int screenState, int key) {
		int action = -1;
		if(screenState==400){
			action = 0;
			switch(key){
			case -22:
			case -4:
			case '6':
				this.showPage(2);
				break;
			case -3:
			case '4':
				this.showPage(4);
				break;
			case -2:
			case Canvas.DOWN:
			case '8':
				if(TextUtil.lineIndex<TextUtil.items.size()-1) TextUtil.lineIndex++;
				break;
			case -1:
			case Canvas.UP:
			case '2':
				if(TextUtil.lineIndex>0) TextUtil.lineIndex--;
				break;
			}
		}else if(screenState==401){
			action = 0;
			switch(key){
			case -22:
				GameCore.showScreen(2);
				break;
			case -21:
				// Records the page the menu opened from, so the -22 key on state 402 knows where
				// to return.
				GameState.state = screenState;
				menuOpen = true;
		        display.setCurrent(new ScreenCanvas(this));
				break;
			case -4:
			case '6':
				this.showPage(4);
				break;
			case -3:
			case '4':
				this.showPage(1);
				break;
			case -2:
			case Canvas.DOWN:
			case '8':
				if(TextUtil.lineIndex<TextUtil.items.size()-1) TextUtil.lineIndex++;
				break;
			case -1:
			case Canvas.UP:
			case '2':
				if(TextUtil.lineIndex>0) TextUtil.lineIndex--;
				break;
			}
		}else if(screenState==402){
			action = 0;
			switch(key){
			case -22:
				// go back to the screen the menu was opened from
				if(GameState.state==401){
					// The recorded state is reset to 0 before leaving. If it holds neither 401 nor
					// 404, the key does nothing.
					GameState.state = 0;
					GameCore.showScreen(2);
					break;
				}
				if(GameState.state==404){
					GameState.state = 0;
					GameCore.resetLevel();
					GameCore.resetState();
					GameCore.showScreen(13);
					System.out.println("hud_mapPosition = " + GameCore.mapPosition);
					if(TextUtil.items!=null)
						TextUtil.items.removeAllElements();
				}
				break;
			case -2:
			case Canvas.DOWN:
			case '8':
				if(TextUtil.lineIndex<TextUtil.items.size()-1) TextUtil.lineIndex++;
				break;
			case -1:
			case Canvas.UP:
			case '2':
				if(TextUtil.lineIndex>0) TextUtil.lineIndex--;
				break;
			}
		}else if(screenState==403){
			action = 0;
			switch(key){
			case -22:
				GameCore.showScreen(2);
				if(TextUtil.items!=null)
					TextUtil.items.removeAllElements();
				break;
			case -4:
			case '6':
				this.showPage(1);
				break;
			case -3:
			case '4':
				this.showPage(2);
				break;
			case -2:
			case Canvas.DOWN:
			case '8':
				if(TextUtil.lineIndex<TextUtil.items.size()-1) TextUtil.lineIndex++;
				break;
			case -1:
			case Canvas.UP:
			case '2':
				if(TextUtil.lineIndex>0) TextUtil.lineIndex--;
				break;
			}
		}else if(screenState==404){
			action = 0;
			switch(key){
			case -22:
				// Finishing the result page resets the level and game state before showing screen
				// 13. It also clears the laid-out lines so the next page starts empty.
				GameCore.resetLevel();
				GameCore.resetState();
				GameCore.showScreen(13);
				if(TextUtil.items!=null)
					TextUtil.items.removeAllElements();
				break;
			case -21:
				GameState.state = screenState;
				menuOpen = true;
		        display.setCurrent(new ScreenCanvas(this));
				break;
			case -2:
			case Canvas.DOWN:
			case '8':
				if(TextUtil.lineIndex<TextUtil.items.size()-1) TextUtil.lineIndex++;
				break;
			case -1:
			case Canvas.UP:
			case '2':
				if(TextUtil.lineIndex>0) TextUtil.lineIndex--;
				break;
			}
		}
		return action;
	}

	/**
	 * Static accessors that give other classes the private display and canvas of a given instance.
	 */
	static Display getDisplay(ScoreScreen screen) {
		return screen.display;
	}

	static Canvas getCanvas(ScoreScreen screen) {
		return screen.canvas;
	}
}
