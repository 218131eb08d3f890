package es.bellalia.tapestry.components.progressbar;

import org.apache.tapestry.BaseComponent;

public abstract class ProgressBar extends BaseComponent {
	public abstract double getPvalue();

	public abstract void setPvalue(double pvalue);

	public abstract double getPrange();

	public abstract void setPrange(double prange);

	public abstract int getIndice();

	public abstract void setIndice(int indice);

	public int[] getValues() {
		return new int[20];
	}

	public String getImage() {
		double pvalue = getPvalue();
		double prange = getPrange();

		if (prange == 0)
			prange = pvalue * 9999;

		double fraction = pvalue / prange;

		if (fraction < 0)
			fraction = 0;

		if (fraction > 1)
			fraction = 1;

		// Out of 20 cells, litCells is how many are lit. For example, pvalue 5 and prange 10 give
		// 0.5, so litCells is 10 and indices 0 to 9 get pbi_v.
		long litCells = Math.round(fraction * 20);

		if (getIndice() < litCells)
			return "pbi_v";
		else
			return "pbi_g";
	}

}
